/*
 * Dispatches one video attachment interaction chosen by the index given at construction. Index 1
 * builds a dialog whose two entries are new instances of this class with indices 2 and 3. Choosing
 * an entry therefore re-enters runThrows on another branch. Every branch works through
 * component.model.
 */
package video.attachment

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

/**
 * Actions of a video attachment component, chosen by [index]:
 * 0 = click, 1 = edit menu, 2 = replace thumbnail, otherwise toggle captions.
 */
class VideoAttachmentAction(
    val component: VideoAttachmentComponent,
    val index: Int
) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        when (index) {
            0 -> {
                // A registered click handler takes precedence. Playback launches only when there
                // is no handler, editing is off, the video id is non-negative, and the asset
                // status is not "processing".
                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                } else if (!component.model.allowEdit && component.model.videoAttachment.videoId > -1L && component.model.videoAttachment.assetStatus != "processing") {
                    VideoManager.launch(
                        MBApplication.getMainActivity(),
                        VideoSource.createFromVideoAttachment(component.model.videoAttachment)
                    )
                }
            }
            1 -> {
                val builder = SmallDialogBuilder()
                // The entry captures the same component, so it acts on the attachment this dialog
                // was opened for.
                builder.addAction(ActionWithTitle(2131952123, VideoAttachmentAction(component, 2)))
                // The title is picked from the captions flag when the dialog is built.
                builder.addAction(
                    ActionWithTitle(
                        if (component.model.videoAttachment.isCaptionsEnabled) 2131952093 else 2131952143,
                        VideoAttachmentAction(component, 3)
                    )
                )
                builder.show()
            }
            2 -> {
                // This does nothing when no thumbnail handler is set.
                component.model.onReplaceThumbnailClicked?.run()
            }
            else -> {
                // Every index except 0, 1 and 2 lands here, including negative values.
                val videoAttachment = component.model.videoAttachment
                // The flag is flipped before notifying, so the listener gets the new value; true
                // becomes false, then accept(false) runs. The model must be a VideoAttachmentModel
                // or the cast throws.
                videoAttachment.isCaptionsEnabled = !videoAttachment.isCaptionsEnabled
                (component.model as VideoAttachmentModel).onVideoCaptionsEnabled
                    ?.accept(videoAttachment.isCaptionsEnabled)
            }
        }
    }
}
