package app.solmebex

import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.PlaceholderFragment

/**
 * The first fragment of a tab whose content may not be loaded yet: kind 0 the chat, kind 1 the
 * space page, kind 2 the event page. When the conversation or post card is already cached it is
 * shown at once; otherwise a spinner placeholder starts the load through SolmeBexResultConsumer,
 * which puts the real fragment into the adapter.
 */
class PagerVarSupplier(private val adapter: SolmeBexPagerAdapter, private val kind: Int) : () -> MBFragment {
    override fun invoke(): MBFragment {
        val fragment = adapter.solmeBexFragment
        val space = fragment.primarySpaceContext
        return when (kind) {
            0 -> {
                // The chat is looked up under the space's own id. A miss means it isn't cached
                // yet.
                val conversation = Conversations.findConversationById(space.id)
                if (conversation != null) {
                    SolmeBexConversationDetailFragment.create(conversation, fragment.inputFocused)
                } else {
                    // The chat uses the consumer's two-argument form. The space and event pages
                    // pass 0 and 1 to pick which page to load.
                    PlaceholderFragment.createWithSpinner(SolmeBexResultConsumer(fragment, adapter))
                }
            }
            1 -> {
                val postCard = Feed.getPostCard(space.spacePageFeature.id.value)
                if (postCard != null) {
                    PostDetailFragment.createForSpacePage(postCard, fragment.spacePageCommentId)
                } else {
                    PlaceholderFragment.createWithSpinner(SolmeBexResultConsumer(0, adapter, fragment))
                }
            }
            else -> {
                // Every kind other than 0 and 1 lands here as the event page.
                val postCard = Feed.getPostCard(space.eventPageFeature.id.value)
                if (postCard != null) {
                    PostDetailFragment.createForEventPage(postCard, fragment.eventPageCommentId)
                } else {
                    PlaceholderFragment.createWithSpinner(SolmeBexResultConsumer(1, adapter, fragment))
                }
            }
        }
    }
}
