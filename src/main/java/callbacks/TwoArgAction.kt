package callbacks

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.gamification.data.GiftTransactionData
import java.io.Serializable
import timber.log.Timber

/**
 * Left gutter of a received gift's detail dialog ([kind] 7): opens what the gift was given for
 * (its targetable, a post), when there is one.
 */
class TwoArgAction(
    private val fragment: Any,
    private val gift: GiftTransactionData,
    private val kind: Int
) : () -> Unit, Serializable {

    override fun invoke() {
        val post = gift.contextTargetable.post
        // Both checks are needed: the flag alone does not promise a post, and a post is not opened
        // without the flag.
        if (!gift.contextTargetable.hasTargetable || post == null) {
            // This is debug-level only; the user sees nothing.
            Timber.d("Gift has no targetable to open")
            return
        }
        PostDetailFragment.create(PostCard.create(post), false).show()
    }
}
