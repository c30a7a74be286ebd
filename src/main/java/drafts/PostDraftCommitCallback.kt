package drafts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.shared.data.PostDetail
import timber.log.Timber
import java.io.Serializable

/**
 * A fetched page of root comments ([kind] 2): the page goes into [postDetail] in [direction]
 * (0 before the first loaded comment, 1 after the last), then [onComplete] runs.
 */
class PostDraftCommitCallback(
    private val postDetail: PostDetail,
    private val direction: Int,
    private val onComplete: MNAction?,
    private val kind: Int
) : MNConsumer<ListData<CommentData>>, Serializable {
    override fun acceptThrows(page: ListData<CommentData>) {
        // The page may hold zero comments; an empty page is still handed to addRootComments.
        Timber.d("Fetched ${page.size()} root comments")
        // Added before onComplete runs, so the completion already sees the new comments in
        // postDetail.
        postDetail.addRootComments(page, direction)
        MNCallback.safeInvoke(onComplete)
    }
}
