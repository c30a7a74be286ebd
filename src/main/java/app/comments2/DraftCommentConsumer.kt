/*
 * Completes a committed draft comment by passing the returned CommentData and the stored consumer
 * to the draft's finishCommit. The kind chooses only the log message: 0 for an updated comment, 1
 * for a new child comment, and any other value for a new root comment.
 */
package app.comments2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.content.shared.data.DraftComment
import java.io.Serializable
import timber.log.Timber

class DraftCommentConsumer<T>(
    val draft: DraftComment,
    val consumer: MNConsumer<*>,
    val kind: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        @Suppress("UNCHECKED_CAST")
        val consumer = consumer as MNConsumer<CommentData>
        val draft = draft
        val commentData = value as CommentData
        when (kind) {
            0 -> {
                Timber.d("Comment Updated!")
                draft.finishCommit(commentData, consumer)
            }
            1 -> {
                Timber.d("New Child Comment Posted!")
                draft.finishCommit(commentData, consumer)
            }
            else -> {
                Timber.d("New Root Comment Posted!")
                draft.finishCommit(commentData, consumer)
            }
        }
    }
}
