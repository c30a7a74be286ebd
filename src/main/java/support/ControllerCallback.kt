package support

/**
 * A task run on a media controller once its session answers: media3-session's package-private
 * MediaControllerStub.ControllerTask. The controller is typed Any because its class,
 * androidx.media3.session.MediaControllerImplBase, is package-private there.
 */
interface ControllerCallback
{
    // Typed Any, so an implementation must cast it before use.
    fun onConnected(mediaController: Any)
}
