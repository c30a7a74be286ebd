package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import app.navigation.main.TaggedConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import java.io.Serializable

@FeedNavigation
class PublicAnswerersFragment : LegacyBaseTabbedParentFragment(), DisableSpaceContext
{
  // Key must match the "poll_card" entry written by create.
  internal val pollCard by lazy { requireArguments().getSerializable("poll_card") as PollCard }

  // The space that owns the poll, fetched before the tabs are shown
  private val spaceId by lazy { pollCard.owningSpaceId }

  override val tabMode: Int
    get() = 0

  override fun onPopulateParent()
  {
    setTitle(pollCard.postTitle)

    setTitleLeftBackOrDismiss()

    // Restores the tab for the chosen answer, defaulting to the first tab (index 0) when no
    // selection was passed.
    switchToChild(getArgumentSafe("selected_choice", 0))
  }

  override fun onSetupParent(onComplete: MNAction)
  {
    // The loading dialog covers the space fetch, since the answerer lists read the space
    // synchronously through OwnableSpace.get.
    LoadingDialog.showDark()

    // The space fetched, one tab a choice is registered before onComplete (TaggedConsumer 15). A
    // failed space fetch closes the loading dialog, and the tabs are not set up.
    OwnableSpace.getOrFetch(this, spaceId, TaggedConsumer(this, onComplete, 15), { LoadingDialog.close() })
  }

  companion object
  {
    @JvmStatic
    @JvmOverloads
    fun create(
        card: PollCard,
        selectedAnswerIndex: Int = 0
    ): PublicAnswerersFragment
    {
      val fragment = PublicAnswerersFragment()
      val arguments = fragment.arguments ?: Bundle()
      val map = LinkedHashMap<String, Any>()
      map["poll_card"] = card
      map["selected_choice"] = selectedAnswerIndex
      for ((key, value) in map)
      {
        // Every argument must be Serializable; a non-serializable value throws ClassCastException
        // here rather than being skipped.
        arguments.putSerializable(key, value as Serializable)
      }
      fragment.arguments = arguments
      return fragment
    }
  }
}
