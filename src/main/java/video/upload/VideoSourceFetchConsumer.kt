package video.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.VideoSource
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * Depending on the mode, either fetches the saved progress of a [VideoSource] or fetches a new
 * streaming uri for a video of type "video/mighty".
 */

class VideoSourceFetchConsumer(
    private val source: VideoSource,
    private val handler: SubscriptionHandler,
    private val mode: Int
): MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {
    /**
     * Any mode other than TIME fetches the streaming uri.
     */
    override fun accept(params: MNAction?, consumer: MNConsumer<CommandError>?) {
        val action = params
        val onError = consumer

        when(mode) {
            // action must be non-null here or !! throws.
            Mode.TIME -> source.fetchSavedProgress(handler, action!!)

            else ->  {
                // Non-"video/mighty" sources need no streaming uri, so the chain continues at
                // once; this path tolerates a null action.
                if(source.type == "video/mighty") source.fetchStreamingUri(handler, action!!, onError!!)
                else MNCallback.safeInvoke(action)
            }
        }
    }

    /**
     * Selects whether [accept] fetches the saved progress or a streaming uri.
     */
    private annotation class Mode {
        companion object {
            const val TIME = 0
        }
    }
}
