/*
 * Takes a fetched page of child comments, inserts them into the PostDetail under the given parent
 * comment at the given position, and then notifies the optional completion action.
 */
package app.comments2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.shared.data.PostDetail
import java.io.Serializable
import timber.log.Timber

class ChildCommentsConsumer<T : Any>(
    val postDetail: PostDetail,
    val commentId: Long,
    val position: Int,
    val onComplete: MNAction?
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        value.let { it as ListData<CommentData> }.also {
            Timber.d("Fetched ${it.size()} children comments")
            // The insertion happens before onComplete, so the completion callback sees the updated
            // detail items.
            postDetail.addChildComments(position, commentId, it)
        }
        MNCallback.safeInvoke(onComplete)
    }
}
