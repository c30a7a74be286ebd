/*
 * Handles two post menu entries in one class. The constructor that takes the card first builds the
 * "more" variant, which opens the additional more menu for the card. The constructor that takes
 * the card last builds the comment variant. Both constructors take the same argument types in a
 * different order, so the order alone picks the behaviour.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class PostMoreMenuAction2 private constructor(
    private val type: Int,
    private val requestCode: Int,
    private val consumer: MNConsumer<MoreMenuResult>,
    private val card: PostCard,
) : MNAction, Serializable {

    constructor(card: PostCard, requestCode: Int, consumer: MNConsumer<MoreMenuResult>) :
            this(0, requestCode, consumer, card)

    constructor(requestCode: Int, consumer: MNConsumer<MoreMenuResult>, card: PostCard) :
            this(1, requestCode, consumer, card)

    @Throws(Exception::class)
    override fun runThrows() {
        when (type) {
            0 -> {
                Timber.d("More Selected")
                DialogUtil.showAdditionalMoreMenu(card, requestCode, consumer)
            }
            else -> {
                Timber.d("(New) Comment Selected")
                // When FeedContext.isDetailMode accepts the request code, the consumer gets
                // MoreMenuResult code 2 and nothing navigates. Otherwise the post screen opens for
                // this card with a new comment started.
                if (FeedContext.isDetailMode(requestCode)) {
                    MNCallback.safeInvoke(consumer, MoreMenuResult.create(2))
                } else {
                    PostNavigationBuilder()
                        .withPostCard(card)
                        .withStartNewComment()
                        .go()
                }
            }
        }
    }
}
