/*
 * Handles the result of committing a quick post. Kind 0 receives PostData on success, and any
 * other kind receives the CommandError from a failed asset upload. On success the post is cleaned
 * up and the data is forwarded. On failure the error is forwarded only when the post has nothing
 * to send without its attachment.
 */
package app.comments2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable
import timber.log.Timber

class DraftQuickPostConsumer<T>(
    val post: DraftQuickPost,
    val consumer: MNConsumer<*>,
    val kind: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        @Suppress("UNCHECKED_CAST")
        val consumer = consumer as MNConsumer<Any>
        val post = post
        when (kind) {
            0 -> {
                val data = value as PostData
                Timber.d("Post creation was successful!")
                // A non-empty originalPost marks an edit, and it is refreshed from the server data
                // before the consumer receives it.
                if (post.originalPost.isNotEmpty()) {
                    post.originalPost.updateFromPostData(data)
                }
                // The saved draft is deleted only for new posts. It is chosen by the question
                // flag, so question and non-question drafts are kept apart.
                if (!post.isEditing) {
                    DraftQuickPost.deleteDraftQuickPost(post.isQuestion)
                }
                // The post is reset before the consumer runs, so the consumer sees a cleared
                // draft.
                post.reset()
                consumer.accept(data)
            }
            else -> {
                val error = value as CommandError
                Timber.w("Failed to upload pending asset!")
                // If the post still has content, the failure produces only a warning and the
                // consumer is not called.
                if (post.hasContent) {
                    Timber.w("Continuing commit without asset...")
                    // The warning text depends on whether the failed asset was a pending image.
                    if (post.hasPendingImageAsset) {
                        ToastUtil.showWarning(R.string.draft_post_image_uploading_warning)
                    } else {
                        ToastUtil.showWarning(R.string.draft_post_empty_warning)
                    }
                } else {
                    Timber.e("Aborting commit. Without the attachment, there is nothing to actually post!")
                    consumer.accept(error)
                }
            }
        }
    }
}
