/*
 * Supplies the pages of a ViewPager2 inside SolmeBexFragment, one page per feature of the
 * fragment's primarySpaceContext. The feature list is read fresh on every call, so count, ids and
 * fragments follow it as it changes. Each page fragment is built lazily once and cached in a
 * property. The chat, space page and event page properties are vars, so a loaded fragment can
 * replace a placeholder, and a changed item id makes the pager swap the page. On bind, the adapter
 * runs any pending action aimed at that page's feature and saves the feature as the sticky
 * navigation destination.
 */
package app.solmebex

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import app.compose.lambdas.ScreenCallback
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.utils.LazyVar
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.BlankFragment

class SolmeBexPagerAdapter(val solmeBexFragment: SolmeBexFragment) : FragmentStateAdapter(solmeBexFragment) {

  /**
   * Each lazy property builds its fragment on first read and keeps that one instance for the
   * adapter's lifetime.
   */
  val chatDetailFragment by lazy(SolmeBexValueSupplier(solmeBexFragment, 5))

  val tabFragment by lazy(SolmeBexValueSupplier(solmeBexFragment, 10))

  val blankFragment by lazy(ScreenCallback(8))

  val tableOfContentsFragment by lazy(SolmeBexValueSupplier(solmeBexFragment, 11))

  val eventsFragment by lazy(PagerLazySupplier(1, this, solmeBexFragment))

  val feedFragment by lazy(SolmeBexValueSupplier(solmeBexFragment, 12))

  /**
   * LazyVar starts this from a supplier but allows reassignment, and SolmeBexResultConsumer sets
   * it to a conversation detail fragment once the conversation is fetched.
   */
  var chatFragment: MBFragment by LazyVar(PagerVarSupplier(this, 0))

  val discoveryFragment by lazy(SolmeBexValueSupplier(solmeBexFragment, 6))

  val memberListFragment by lazy(PagerLazySupplier(0, this, solmeBexFragment))

  val spacePageFeature by lazy(SolmeBexValueSupplier(solmeBexFragment, 7))

  val eventPageFeature by lazy(SolmeBexValueSupplier(solmeBexFragment, 8))

  var spacePageFragment: MBFragment by LazyVar(PagerVarSupplier(this, 1))

  val hashtabFragment by lazy(SolmeBexValueSupplier(solmeBexFragment, 9))

  var eventPageFragment: MBFragment by LazyVar(PagerVarSupplier(this, 2))

  /**
   * Positions index straight into the features list, so pages appear or vanish as it changes.
   */
  override fun getItemCount(): Int = solmeBexFragment.primarySpaceContext.features.size

  // Fixed placeholder ids stand for page and chat tabs whose content isn't loaded yet.
  override fun containsItem(itemId: Long): Boolean =
    if (itemId == 2131363306L) {
      // The placeholder stays valid only while no post card exists for the space page feature.
      // Once one does, returning false lets FragmentStateAdapter drop the placeholder's fragment.
      !Feed.hasPostCard(solmeBexFragment.primarySpaceContext.spacePageFeature.id.value)
    } else if (itemId == 2131362369L) {
      !Feed.hasPostCard(solmeBexFragment.primarySpaceContext.eventPageFeature.id.value)
    } else if (itemId == 2131362110L) {
      // The chat placeholder is kept only until a conversation for this space context's id can be
      // found.
      Conversations.findConversationById(solmeBexFragment.primarySpaceContext.id) == null
    } else {
      val features = solmeBexFragment.primarySpaceContext.features
      // An empty collection gives false at once. Otherwise an id counts only if some feature still
      // carries it, so fragments of removed features are discarded.
      if (features is Collection<*> && features.isEmpty()) {
        false
      } else {
        features.any { (it as Feature<*>).id.value == itemId }
      }
    }

  /**
   * This returns null instead of throwing for an out-of-range position. getItemId maps that to -1,
   * and fragmentForPosition maps it to the blank fragment.
   */
  fun getFeatureAt(position: Int): Feature<*>? = solmeBexFragment.primarySpaceContext.features.getOrNull(position)

  override fun createFragment(position: Int): Fragment = fragmentForPosition(position)

  fun fragmentForPosition(position: Int): MBFragment {
    // The branch is chosen by the feature's toOwnableSpaceFeature name. An unknown name or a
    // missing feature falls through to blankFragment.
    return when (val ownableSpaceFeature = getFeatureAt(position)?.toOwnableSpaceFeature()) {
      "chat" -> return chatFragment
      "events" -> return eventsFragment as EventsFragment
      "discovery" -> return discoveryFragment as DiscoveryFragment
      "member_list" -> return memberListFragment as SpaceMembersFragment
      "feed" -> return feedFragment as ContextualFeedFragment
      "space_page" -> return spacePageFragment
      "event_page" -> return eventPageFragment
      "hashtab" -> return hashtabFragment as HashtabFragment
      "course_content" -> return tableOfContentsFragment as TableOfContentsFragment
      else -> blankFragment as BlankFragment
    }
  }

  /**
   * Example: a space page whose post card is not yet available reports 2131363306. After the card
   * arrives, the same position reports the feature's own id, so the pager treats it as a new item
   * and creates a fresh fragment in place of the placeholder.
   */
  override fun getItemId(position: Int): Long {
    val feature = getFeatureAt(position)
    return if (feature != null) {
      if (feature is SpacePage<*>) {
        if (Feed.hasPostCard(feature.id.value)) feature.id.value else 2131363306L
      } else if (feature is EventPage<*>) {
        if (Feed.hasPostCard(feature.id.value)) feature.id.value else 2131362369L
      } else if (feature is Chat<*>) {
        // The conversation is looked up by the space context's id, not by the chat feature's id.
        if (Conversations.findConversationById(solmeBexFragment.primarySpaceContext.id) != null) {
          feature.id.value
        } else {
          2131362110L
        }
      } else {
        feature.id.value
      }
    } else {
      -1
    }
  }

  override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
    super.onBindViewHolder(holder, position, payloads)
    // This runs on every bind, so a pending action can fire the first time its page is bound.
    resumePendingAction(position)
    getFeatureAt(position)?.toOwnableSpaceFeature()?.let {
      // Each bind overwrites the stored destination, so the most recently bound page is the one
      // saved.
      SharedPrefUtil.putString(
        SharedPrefsConfig.getStickyNavigationDestinationKey(),
        JsonConverter.serializeStickyNavigationDestination(
          StickyNavigationDestination.createForSolmeBex(
            solmeBexFragment.primarySpaceContext,
            it
          )
        )
      )
    }
  }

  /**
   * pendingAction pairs a feature name with a callback. The callback runs only when this
   * position's feature has that name, and pendingAction stays set until the callback has actually
   * run.
   */
  fun resumePendingAction(position: Int) {
    val solmeBexFragment = solmeBexFragment
    val pendingAction = solmeBexFragment.pendingAction
    if (pendingAction != null) {
      val feature = getFeatureAt(position)
      if (
        feature?.toOwnableSpaceFeature() == pendingAction.first
      ) {
        fragmentForPosition(position).apply {
          // launchWhenResumed holds the callback back until the page fragment is resumed and
          // passes that fragment to it.
          lifecycleScope.launchWhenResumed {
            pendingAction.second(this@apply)
            solmeBexFragment.pendingAction = null
          }
        }
      }
    }
  }
}
