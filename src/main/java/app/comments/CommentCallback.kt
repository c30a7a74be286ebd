/*
 * Routes one callback value by kind for a comment component. Kind 0 opens the comment's full-size
 * image in a dialog. Kinds 1 to 5 pass attribution, cheer, reply-icon, reply and options clicks to
 * the comment model. Any other kind treats the value as a command error.
 */
package app.comments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.views.CommentActionView
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class CommentCallback(val component: CommentComponent, val kind: Int) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(value: Any?) {
        // For any kind outside 0 to 5, the model is marked idle before the error dialog for the
        // command error is shown.
        when (kind) {
    0 -> { val mediaAttachmentModel = value as MediaAttachmentModel; ViewImageDialog.createUsingUrl(component.model.comment.fullSizeImageUrl).show(); return }
    // Kinds 1 to 5 cast the value only to check its type, and send no signal while the comment's
    // video is still processing.
    1 -> { value as AttributionModel; if ( !component.model.comment.isVideoProcessing) { component.model.signalAttributionClick() }

        ; return }
    2 -> { value as CommentActionView; if ( !component.model.comment.isVideoProcessing) { component.model.signalCheerIconClick() }

        ; return }
    3 -> { value as CommentActionView; if ( !component.model.comment.isVideoProcessing) { component.model.signalReplyIconClick() }

        ; return }
    4 -> { value as CommentActionView; if ( !component.model.comment.isVideoProcessing) { component.model.signalReplyClick() }

        ; return }
    5 -> { value as CommentActionView; if ( !component.model.comment.isVideoProcessing) { component.model.signalOptionsClick() }

        ; return }
    else -> { val commandError = value as CommandError; component.model.markIdle(); DialogUtil.showError(commandError); return }
}
    }
}
