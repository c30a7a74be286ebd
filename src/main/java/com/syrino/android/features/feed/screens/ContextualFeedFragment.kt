/*
 * Shows a feed for an ownable primary space, optionally narrowed by a non-ownable secondary space,
 * with both taken from fragment arguments written by the two factory methods. The primary space is
 * looked up from its stored id on every access, while the secondary is read once and falls back to
 * an empty value. The presence bar, empty state, title, gutter icons and see-more target branch on
 * whether the secondary is valid, whether it is a Segment, and whether the primary is a Network.
 * Clicks are routed through small inner handler classes keyed by an index, which call the base
 * class's drawer and invite callbacks.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DualSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.Serializable
import timber.log.Timber

@FeedNavigation
class ContextualFeedFragment : BaseSpaceFeedFragment(), DualSpaceContext
{
    // The secondary space is read once from the arguments and cached; with no "secondary_space"
    // argument, or one of another type, it falls back to NonOwnableSpace.EMPTY (all members), so it
    // is never null.
    private val secondarySpace: NonOwnableSpace by lazy {
        arguments?.getSerializable("secondary_space") as? NonOwnableSpace ?: NonOwnableSpace.EMPTY
    }
    override val statusBarColor: MNColor get() = MNColor.EMPTY
    // This is not cached: each access reads the argument again and calls OwnableSpace.get. Without
    // a primary_space_id argument, that call gets -1.
    override val primarySpaceContext: OwnableSpace get() = OwnableSpace.get(getArgumentSafe("primary_space_id", -1L))
    override val secondarySpaceContext: NonOwnableSpace get() = secondarySpace
    // The main space is the secondary when it is valid, and the primary otherwise.
    override fun getMainSpace(): Space = if (isSecondarySpaceValid()) secondarySpaceContext else primarySpaceContext
    override val hostContext: Int get() = 1

    companion object
    {
        @JvmStatic
        fun createSingleFiltered(space: OwnableSpace): ContextualFeedFragment
        {
            val fragment = ContextualFeedFragment()
            // The ?: Bundle() covers a fragment that has no arguments yet. Each value is stored
            // with putSerializable, hence the cast of every map value to Serializable.
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf<String, Any>(
                    "primary_space_id" to space.id
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic
        fun createDoubleFiltered(primarySpace: OwnableSpace, secondarySpace: NonOwnableSpace): ContextualFeedFragment
        {
            val fragment = ContextualFeedFragment()
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf<String, Any>(
                    "primary_space_id" to primarySpace.id,
                    "secondary_space" to secondarySpace
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }

    // The presence, title, gutter icon, empty state and see-more logic below all depend on this
    // check.
    fun isSecondarySpaceValid() = secondarySpaceContext.isValid

    override fun launchFeedFilterEditor(spaceFeedFilter: SpaceFeedFilter)
    {
        FeedQueryFragment.newInstance(
            primarySpaceContext, secondarySpaceContext, feedModel, spaceFeedFilter
        ).show()
    }

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *>
    {
        // A valid Segment secondary gets an illustrated empty state whose text names the current
        // network's primary custom field. Every other case falls through to a plain no-posts text.
        if (isSecondarySpaceValid() && secondarySpaceContext is Segment) {
            return ContainerComponent.create().apply {
                withHorizontalMarginsRes(R.dimen.feed_segment_horizontal_margin)
                withTopMarginRes(R.dimen.contextual_feed_segment_top_margin)

                addChild(IconGroupComponent(IconGroupModel()).apply {
                    model.addIconResId(R.drawable.ic_imagery_feed_panda)
                    model.iconGravity = Gravity.CENTER
                    color = resolveColor(ifDarkLight(R.color.white, R.color.grey_6))
                })
                addChild(TextComponent.create(MNString.fromStringRes(R.string.contextual_feed_empty_state, Network.current().primaryCustomField.title), TextStyle.TEXT_STYLE_4_WHITE_REGULAR, alignment = Gravity.CENTER_HORIZONTAL).apply {
                    withTopMarginRes(R.dimen.space_ml)
                })
            }
        }
        return TextComponent.create(R.string.uh_oh_no_posts_here, TextStyle.TEXT_STYLE_3_GREY_7_MEDIUM).apply {
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
        }
    }

    // Unlike presence, the query always passes the secondary id, even when the secondary is not
    // valid and is the EMPTY fallback.
    override fun onCreateFeedQuery(): FeedQuery = SpaceFeedQuery.create(
        primarySpaceContext, secondarySpaceContext.id
    )

    override fun onCreateMemberPresence(): MemberPresence
    {
        // Presence is scoped to both spaces only with a valid secondary; otherwise the base class
        // builds it.
        if (isSecondarySpaceValid()) {
            return MemberPresence.createForSpace(
                primarySpaceId = primarySpaceContext.id,
                secondarySpaceId = secondarySpaceContext.id
            )
        }
        return super.onCreateMemberPresence()
    }

    // Argument handling only logs the ids. The contexts themselves are read from the arguments
    // when first used.
    override fun onParseArguments()
    {
        Timber.d("Primary Space: ${primarySpaceContext.id}")
        Timber.d("Secondary Space: ${secondarySpaceContext.id}")
    }

    override fun onRefreshTitleComponent()
    {
        // Returning early here means titleComponent is not touched when the base class says there
        // is no title.
        if (!shouldHaveTitleComponent()) return

        titleComponent.model.apply {
            setColorStyle(TitleColorStyle.DEFAULT_DARK)
            // With a valid secondary over a Network, the title is the secondary's name, and
            // tapping it opens the drawer for that space. Over any other primary, both spaces show
            // as badges, and a badge tap opens the drawer for the pair. Without a valid secondary,
            // the title text is left unchanged.
            if (isSecondarySpaceValid()) {
                if (primarySpaceContext is Network) {
                    setTitle(
                        title = secondarySpaceContext.name,
                        onClick = ContextualFeedClickHandler(0)
                    )
                } else {
                    setBadgeTitle(
                        badges = HackUtil.createList(
                            BadgeModel.createFromSpace(primarySpaceContext, 3, false, true),
                            BadgeModel.createFromSpace(secondarySpaceContext, 3, false, true)
                        ),
                        onBadgeClick = ContextualFeedClickHandler(1)
                    )
                }
            }

            // For the left item, a valid Segment secondary gets the drawer. A non-Network primary
            // gets the drawer only when the user is a member and there is no valid secondary;
            // otherwise it gets back-or-dismiss. A Network primary without a valid Segment gets a
            // plain back. For example, a member of a non-Network primary viewing a valid
            // non-Segment secondary gets back-or-dismiss.
            if (isSecondarySpaceValid() && secondarySpaceContext is Segment) {
                setPrimaryLeftAsDrawer()
            } else if (primarySpaceContext !is Network) {
                if (primarySpaceContext.isMember && !isSecondarySpaceValid()) {
                    setPrimaryLeftAsDrawer()
                } else {
                    setPrimaryLeftAsBackOrDismiss(this@ContextualFeedFragment)
                }
            } else {
                setPrimaryLeftAsBack()
            }

            // The right group icon is removed only when a valid secondary is shown to a non-member
            // of the primary. Taps go through an MNDebouncer consumer, and a null model is
            // ignored.
            when (isSecondarySpaceValid() && !primarySpaceContext.isMember) {
                true -> removePrimaryRightItem()
                false -> setPrimaryRightIcon(R.drawable.ic_component_group_select, MNDebouncer().debouncedConsumer<IconGutterModel?> {
                    it?.let { model -> ContextualFeedIconClickHandler(0).accept(model) }
                })
            }
            // The invite icon follows canInvite() on the primary alone, whatever the secondary is.
            when (primarySpaceContext.canInvite()) {
                true -> setSecondaryRightIcon(R.drawable.personplus, MNDebouncer().debouncedConsumer<IconGutterModel?> {
                    it?.let { model -> ContextualFeedIconClickHandler(1).accept(model) }
                })
                else -> removeSecondaryRightItem()
            }
        }
    }

    override fun onSeeMoreClicked()
    {
        // With a valid secondary, the member list covers both spaces. When the primary is a
        // Network, Network.current() is passed in place of primarySpaceContext.
        if (isSecondarySpaceValid()) {
            return when (primarySpaceContext) {
                is Network -> SpaceMembersFragment
                    .create(Network.current(), secondarySpaceContext)
                    .show()
                else -> SpaceMembersFragment
                    .create(primarySpaceContext,  secondarySpaceContext)
                    .show()
            }
        }

        // A SolmeBex primary opens the member list from a coroutine on the fragment's
        // lifecycleScope, so it is cancelled with that scope. Other primaries use the base
        // behaviour.
        if (primarySpaceContext is SolmeBex) {
            lifecycleScope.launch(block = ContextualFeedMemberListNavigator())
        } else {
            super.onSeeMoreClicked()
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // The header gets both contexts, including the EMPTY fallback when no secondary was
        // supplied.
        addHeader(primarySpaceContext, secondarySpaceContext)
        lifecycleScope.launch(block = ContextualFeedLifecycleStarter())
    }

    override fun shouldShowPresenceBar(): Boolean {
        return primarySpaceContext.memberListFeature.isEnabled
    }

    override fun showPresenceSeeMoreButton(): Boolean {
        // The see-more button is hidden only when the secondary is a valid Segment.
        return !isSecondarySpaceValid() || secondarySpaceContext !is Segment
    }

    private inner class ContextualFeedLifecycleStarter : suspend (CoroutineScope) -> Unit
    {
        override suspend fun invoke(scope: CoroutineScope)
        {
            coroutineScope {
                launch {
                    // Feed.registerForAutoRefreshIfNeeded is not in the first commit and nothing shows what it registers.
                    // Feed.registerForAutoRefreshIfNeeded(this@ContextualFeedFragment)
                }
            }
        }
    }

    // Packages the member-list navigation as a suspend function so it can be passed as a launch
    // block. Its scope argument is not used.
    private inner class ContextualFeedMemberListNavigator : suspend (CoroutineScope) -> Unit
    {
        override suspend fun invoke(scope: CoroutineScope)
        {
            SpaceMembersFragment
                .create(primarySpaceContext, secondarySpaceContext)
                .show()
        }
    }

    // 0: primary right icon, 1: invite icon
    private inner class ContextualFeedIconClickHandler(private val index: Int) : MNConsumer<Any?>
    {
        /**
         * Index 0 opens the drawer. A valid Segment secondary goes to the segment listener with
         * the primary. Otherwise the space listener is applied first to the current network and
         * then to the primary. Any index other than 0 or 1 does nothing.
         */
        override fun acceptThrows(t: Any?) {
            when (index) {
                0 -> when (isSecondarySpaceValid() && secondarySpaceContext is Segment) {
                    true -> onSetupDrawerSegmentListener().invoke(primarySpaceContext)
                    else -> onSetupDrawerSpaceListener()
                        .invoke(Network.current())
                        .invoke(primarySpaceContext)
                }
                1 -> onInviteClicked()
            }
        }
    }

    // 0: plain title over a network, 1: badge title over another space
    private inner class ContextualFeedClickHandler<T>(val index: Int) : MNConsumer<T>
    {
        /**
         * The clicked value t is ignored; only index chooses which pair of spaces reaches the
         * drawer listener. Index 1 casts both contexts to Space before passing them, and any other
         * index does nothing.
         */
        override fun acceptThrows(t: T)
        {
            when(index) {
                0 -> onSetupDrawerSpaceListener()
                    .invoke(Network.current())
                    .invoke(secondarySpaceContext)
                1 -> onSetupDrawerSpaceListener()
                    .invoke(primarySpaceContext as Space)
                    .invoke(secondarySpaceContext as Space)
            }
        }
    }
}
