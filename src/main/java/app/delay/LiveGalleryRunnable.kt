package app.delay

import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import java.io.Serializable

/**
 * Runs on the UI thread when a live space of the gallery changed at [index]; [kind] selects what
 * is redrawn.
 */
internal class LiveGalleryRunnable(
    private val index: Int?,
    private val component: GlobalLiveGalleryComponent,
    private val kind: Int,
    private val model: GlobalLiveGalleryModel
) : Runnable, Serializable {

    override fun run() {
        // Only kind 4 is handled; another kind throws IllegalArgumentException when the runnable
        // executes, not when it is posted.
        when (kind) {
            // A space changed: the gallery is drawn again at its current height.
            4 -> component.renderAndPopulate()

            else -> throw IllegalArgumentException("Unknown gallery step: $kind")
        }
    }
}
