/*
 * Opens an image viewer dialog on the quick post card's large-scale image URL. Kind 0 expects a
 * ContainerModel argument and every other kind a MediaAttachmentModel. Both branches show the same
 * dialog, and the cast throws on an argument of the wrong type.
 */
package feed.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import java.io.Serializable

class QuickPostImageConsumer(
    private val card: QuickPostCard,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(arg: Any?) {
        when (kind) {
            0 -> {
                val sender = arg as ContainerModel
                ViewImageDialog.createUsingUrl(card.getLargeScaleImageUrl()).show()
            }
            else -> {
                val sender = arg as MediaAttachmentModel
                ViewImageDialog.createUsingUrl(card.getLargeScaleImageUrl()).show()
            }
        }
    }
}
