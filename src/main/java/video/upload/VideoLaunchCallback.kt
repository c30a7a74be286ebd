package video.upload

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.media.video.VideoManager
import java.io.Serializable

/**
 * Starts the video activity for [source] once the source is ready. Built with [onLaunched], it
 * starts it for a fragment result and hands on the request key; built with [onResult], it hands on
 * the playback status the activity returns under [VideoManager.RESULT_STATUS] (empty when none).
 */
class VideoLaunchCallback private constructor(
    private val source: VideoSource,
    private val onLaunched: MNConsumer<String>?,
    private val onResult: MNConsumer<MNOptional<VideoStatus>>?,
) : MNAction, Serializable {

    constructor(onLaunched: MNConsumer<String>, source: VideoSource) : this(source, onLaunched, null)

    constructor(source: VideoSource, onResult: MNConsumer<MNOptional<VideoStatus>>) : this(source, null, onResult)

    override fun runThrows() {
        val intent = VideoManager.createLaunchIntent(source, VideoManager.createObservers(source))
        // The two constructors set exactly one of the two consumers, so this picks the path.
        if (onResult != null) {
            // Result and request codes are ignored; a missing intent, missing extra or other type
            // gives an empty optional.
            AppUtil.startActivityForResult(intent, MNTriConsumer<Int, Int, Intent?> { _, _, data ->
                onResult.accept(MNOptional.of(data?.getSerializableExtra(VideoManager.RESULT_STATUS) as? VideoStatus))
            })
        } else {
            // Handed the request key as soon as the activity starts; no result is awaited here.
            onLaunched?.accept(AppUtil.startActivityForResult(intent))
        }
    }
}
