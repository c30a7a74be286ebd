/*
 * Drives the loading of deferred content for the chat, space page and event page tabs of
 * SolmeBexPagerAdapter, with kind choosing the stage. Kinds 0, 1 and 2 take a PlaceholderFragment
 * and start a fetch: a post card for the space or event page feature, or the space's conversation.
 * Each fetch passes a new consumer of kind 3, 4 or 5 as the result callback, alongside a
 * CallbackConsumer. Those later kinds build the real fragment, store it in the adapter's var
 * property and notify that position so the pager rebinds it.
 */
package app.solmebex

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import app.actions.CallbackConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import kotlinx.coroutines.launch

class SolmeBexResultConsumer<T : Any>(private val kind: Int, private val adapter: SolmeBexPagerAdapter, private val fragment: SolmeBexFragment) : MNConsumer<T>, Serializable {
  /**
   * The secondary constructor fixes kind 2, the conversation fetch stage.
   */
  constructor(fragment : SolmeBexFragment, adapter: SolmeBexPagerAdapter) : this(2, adapter, fragment)

  override fun acceptThrows(it: T) {
    when (kind) {
      0 -> {
        // This local shadows the property; this.fragment below still refers to the
        // SolmeBexFragment.
        val fragment = it as PlaceholderFragment
        Feed.refreshPostCard(
          (adapter.spacePageFeature as SpacePage<*>).id.value,
          String.empty(),
          SolmeBexResultConsumer(3, adapter, this.fragment),
          CallbackConsumer(12),
          fragment
        )
      }

      1 -> {
        val fragment = it as PlaceholderFragment
        Feed.refreshPostCard(
          (adapter.eventPageFeature as EventPage<*>).id.value,
          String.empty(),
          SolmeBexResultConsumer(4, adapter, this.fragment),
          CallbackConsumer(13),
          fragment
        )
      }

      2 -> {
        val fragment = it as PlaceholderFragment
        // The fetch runs in the host fragment's lifecycleScope, so the coroutine is cancelled if
        // that fragment is destroyed. The space id is read when the coroutine starts.
        this.fragment.lifecycleScope.launch {
          val id = this@SolmeBexResultConsumer.fragment.primarySpaceContext.id
          val resultConsumer = SolmeBexResultConsumer<Conversation>(5, adapter, this@SolmeBexResultConsumer.fragment)
          val callbackConsumer = CallbackConsumer<CommandError>(14)
          Conversations.getOrFetch(fragment, id, null, resultConsumer, callbackConsumer)
        }
      }

      3 -> {
        val postCard = it as PostCard
        val spacePageFragment =
          PostDetailFragment.createForSpacePage(postCard, this@SolmeBexResultConsumer.fragment.spacePageCommentId)

        val adapter = adapter
        // This assignment replaces the lazily created placeholder, and notifyItemChanged makes the
        // pager rebind the position and re-read its item id.
        adapter.spacePageFragment = spacePageFragment
        val features = fragment.primarySpaceContext.features
        val feature: Feature<*> = fragment.primarySpaceContext.spacePageFeature
        // The position is found by equality in the features list as it stands when the result
        // arrives, not when the fetch began.
        adapter.notifyItemChanged(features.indexOf(feature))
      }

      4 -> {
        val postCard = it as PostCard
        val eventPageFragment =
          PostDetailFragment.createForEventPage(postCard, this@SolmeBexResultConsumer.fragment.eventPageCommentId)

        val adapter = adapter
        adapter.eventPageFragment = eventPageFragment
        val features = fragment.primarySpaceContext.features
        val feature: Feature<*> = fragment.primarySpaceContext.eventPageFeature
        adapter.notifyItemChanged(features.indexOf(feature))
      }

      else -> {
        // Kind 5 and any other unlisted kind land here and expect a Conversation.
        val it = it as Conversation
        val solmeBexConversationDetailFragment =
          SolmeBexConversationDetailFragment.create(it, this@SolmeBexResultConsumer.fragment.inputFocused)

        val adapter = adapter
        adapter.chatFragment = solmeBexConversationDetailFragment
        val features = fragment.primarySpaceContext.features
        val feature: Feature<*> = fragment.primarySpaceContext.chatFeature
        adapter.notifyItemChanged(features.indexOf(feature))
      }
    }
  }
}
