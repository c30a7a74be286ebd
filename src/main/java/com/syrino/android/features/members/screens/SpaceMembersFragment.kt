/*
 * Shows the members of a space as swipeable tabs, with a title bar, an invite button and a filter
 * badge for picking a tab. The create factories store the spaces, tab type and popup flag as
 * arguments, and the lazy properties read them back on first use. onCreateView fills the shared
 * tabs list in a fixed order, hands it to TabsAdapter on the view pager, then selects the starting
 * tab with switchToTab. The adapter, the badge dialog and switchToTab all index that same list, so
 * it must be filled before the adapter is set. The title bar, invite button and event-bus
 * subscription are only set up when the owning space is a Network.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import app.members.handlers.LiveSpacesEventHandler
import app.members.handlers.MembersHeaderActionHandler
import com.syrino.android.R
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.databinding.SpaceMembersFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.customfields.constants.SegmentType
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.BadgeView
import timber.log.Timber
import java.io.Serializable

@ShowDrawerButton
@FeedNavigation
class SpaceMembersFragment : MBFragment(), SpaceContext {

    /**
     * Assigned in onCreateView; switchToTab and the badge listener read it, so they only work
     * while the view exists.
     */
    private var binding by autoCleared<SpaceMembersFragmentBinding>()
    /**
     * A tab's index in this list is its pager position. onCreateView clears and refills it, so a
     * recreated view does not duplicate tabs.
     */
    private val tabs = arrayListOf<MemberListTab>()
    /**
     * The named Boolean argument selects the first overload, so a missing argument falls back to
     * Network.current().
     */
    internal val owningSpace: OwnableSpace by lazy { initializeArgument("owning_space", initializeToCurrentNetwork = true) }
    /**
     * The single-space factory never stores this key, so fragments built that way get
     * NonOwnableSpace.EMPTY here.
     */
    private val secondarySpace: NonOwnableSpace by lazy { initializeArgument("secondary_space", NonOwnableSpace.EMPTY) }

    // A space argument; a missing one falls back to the current network when asked, else to
    // OwnableSpace.EMPTY.
    private fun initializeArgument(key: String, initializeToCurrentNetwork: Boolean): OwnableSpace =
        getArgumentSafe(key, if (initializeToCurrentNetwork) Network.current() else OwnableSpace.EMPTY)

    private fun <T : Serializable> initializeArgument(key: String, defaultValue: T): T = getArgumentSafe(key, defaultValue)

    val titleModel = TitleModel.createFor(this)
    val titleComponent = TitleComponent(titleModel)
    private val floatingActionButtonComponent = FloatingActionButtonComponent(FloatingActionButtonModel())

    companion object {
        // Passed to MembersHeaderActionHandler so it can tell which title icon was tapped.
        private const val PRIMARY_RIGHT_ICON = 1
        private const val SECONDARY_RIGHT_ICON = 0

        /**
         * Instantiates a new SpaceMembersFragment scoped to the given owning space and secondary space.
         */
        fun create(owningSpace: OwnableSpace, secondarySpace: NonOwnableSpace, displayInPopup: Boolean = false): SpaceMembersFragment {
            return SpaceMembersFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    // These keys match the ones read by the lazy properties and isPopupNavigation.
                    putSerializable("owning_space", owningSpace)
                    putSerializable("secondary_space", secondarySpace)
                    putSerializable("display_in_popup", displayInPopup)
                }
            }
        }

        /**
         * Instantiates a new SpaceMembersFragment with the specified [MemberListType] selected as
         * the current tab.
         */
        fun create(space: OwnableSpace, type: MemberListType? = null): SpaceMembersFragment {
            return SpaceMembersFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("owning_space", space)
                    // The type is stored only when given; otherwise onCreateView picks the
                    // starting tab.
                    type?.let { putSerializable("type", type) }
                }
            }
        }
    }

    override val primarySpaceContext: OwnableSpace get() {
        // Members of a SolmeBex get that space as context; everyone else, including non-members of
        // a SolmeBex, gets the current network.
        return if (owningSpace is SolmeBex && owningSpace.isMember) {
            owningSpace
        } else Network.current()
    }

    private val isBadgeSecondarySpace: Boolean
        get() = secondarySpace is Segment
                && (secondarySpace as Segment).segmentType == SegmentType.BADGE

    override fun isPopupNavigation(): Boolean {
        // && binds before ||, so this is popup when the secondary space is a valid badge segment,
        // or when the display_in_popup argument is true.
        return secondarySpace.isValid && isBadgeSecondarySpace || getArgumentSafe(
            "display_in_popup",
            false
        )
    }

    fun updatePrimaryRightIcon() {
        val isSpaceManager = if (isBadgeSecondarySpace)
            // Always false for a badge segment
            false
        else if (owningSpace is Network)
            // Network member list
            User.current().isHostOrModerator()
        else
            // Path shown for spaces
            User.current().isSolmeBexHostOrModerator(owningSpace.id)

        // The options icon is only ever added here, never removed; markDirty runs either way so
        // the title redraws.
        titleModel.apply {
            if (isSpaceManager) {
                setPrimaryRightIcon(
                    R.drawable.contacts_options,
                    MNDebouncer().debouncedConsumer<IconGutterModel?>(MembersHeaderActionHandler(this@SpaceMembersFragment, PRIMARY_RIGHT_ICON))
                )
            }
            markDirty()
        }
    }

    fun updateSecondaryRightIcon() {
        // Only network member lists get a video button; for other spaces the title is left
        // unchanged.
        if (owningSpace !is Network) return
        titleModel.apply {
            // Same badge test as isPopupNavigation's first half.
            if (secondarySpace.isValid && isBadgeSecondarySpace) {
                // never a videocall for a badge
                removeSecondaryRightItem()
            } else if (owningSpace.canCurrentUserGoLive) {
                setSecondaryRightIcon(
                    R.drawable.button_video,
                    MNDebouncer().debouncedConsumer<IconGutterModel?>(MembersHeaderActionHandler(this@SpaceMembersFragment, SECONDARY_RIGHT_ICON))
                )
            } else {
                removeSecondaryRightItem()
            }
            markDirty()
        }
    }

    /**
     * Maps each type to its title string; a type without a mapping is logged and no tab is added.
     */
    private fun addTab(type: MemberListType) {
        val titleRes: Int = when (type) {
            MemberListType.EXPLORE -> R.string.explore // does not show in group
            MemberListType.TOP -> R.string.people_list_popular
            MemberListType.NEAR_YOU -> R.string.people_list_near_you
            MemberListType.NEWEST -> R.string.people_list_newest
            MemberListType.ALL -> R.string.all
            else -> {
                Timber.w("Can't add tab type %s", type)
                return
            }
        }

        // EXPLORE gets a PeopleExplorerListFragment with no space arguments; every other type gets
        // a list scoped to the owning space's id and the secondary space. These instances are what
        // the adapter returns.
        tabs.add(
            if (type == MemberListType.EXPLORE)
                MemberListTab(
                    type,
                    PeopleExplorerListFragment(), // no secondary space needed
                    resolveString(titleRes)
                )
            else
                MemberListTab(
                    type,
                    SpaceMembersListFragment.newInstance(
                        type,
                        owningSpace.id,
                        secondarySpace
                    ),
                    resolveString(titleRes),
                )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Default tab: explore on the current network without a secondary space, otherwise the
        // top members list when that feature is enabled, else the full list
        var activeTabType = getArgumentSafe(
            "type",
            if (owningSpace.isCurrentNetwork() && secondarySpace.isNotValid()) {
                MemberListType.EXPLORE
            } else if (Network.current().isTopMembersFeatureEnabled) {
                MemberListType.TOP
            } else {
                MemberListType.ALL
            }
        )
        // Location is disabled on this network, fall back to the full list
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) && activeTabType == MemberListType.NEAR_YOU) {
            ToastUtil.showError(R.string.members_location_disabled)
            activeTabType = MemberListType.ALL
        }
        val contentView = inflater.inflate(R.layout.space_members_fragment, container, false)

        binding = SpaceMembersFragmentBinding.bind(contentView).apply {
            root.setBackgroundColor(ifDarkLight(MNColor.grey_0, MNColor.backgroundColor))

            topBarLayout.root.elevation = resolveDimen(R.dimen.z_elevation_nav_bars).toFloat()
        }

        // The title bar is configured only for networks; for other spaces the top bar is hidden
        // and the title setup below is skipped.
        if (owningSpace is Network) titleModel.configureFor(this).setColorStyle(TitleColorStyle.DEFAULT_DARK).markDirty()
        else binding.topBarLayout.root.gone()

        if (owningSpace is Network) {
            if (secondarySpace.isValid) {
                // Badge or popup views show just the secondary space's name; otherwise the title
                // is a pair of badges for the network and the secondary space.
                if (isBadgeSecondarySpace || isPopupNavigation()) {
                    titleModel.setTitle(secondarySpace.name)
                } else {
                    val list = HackUtil.createList(
                        BadgeModel.createFromSpace(owningSpace, 3, false, true),
                        BadgeModel.createFromSpace(secondarySpace, 3, false, true)
                    )
                    titleModel.setBadgeTitle(list)
                }
            } else {
                // Without a secondary space, the title is the network's member list feature name.
                titleModel.setTitle(
                    if (owningSpace is Network) {
                        owningSpace.memberListFeature.name.get(this)
                    } else {
                        resolveString(R.string.members_space_title, owningSpace.name)
                    }
                )
            }
            // Badge, popup and non-member SolmeBex views get a back or dismiss button; otherwise
            // the drawer button.
            if ((secondarySpace.isValid && isBadgeSecondarySpace) || isPopupNavigation()) {
                titleModel.setPrimaryLeftAsBackOrDismiss(this)
            } else if (owningSpace is SolmeBex && !owningSpace.isMember) {
                // Not a member of the flex space
                titleModel.setPrimaryLeftAsBackOrDismiss(this)
            } else {
                titleModel.setPrimaryLeftAsDrawer()
            }
            updatePrimaryRightIcon()
            updateSecondaryRightIcon()
            // The component is attached only after the title model is fully set up.
            titleComponent.attachToFragment(this, binding.topBarLayout.root)
        }

        // Invite button on the network member list
        if (owningSpace is Network && owningSpace.canInvite()) {
            floatingActionButtonComponent
                .attachRootView(binding.floatingActionButton)
                .withBottomMarginRes(R.dimen.floating_action_button_margin)
                .withRightMarginRes(R.dimen.floating_action_button_margin)
                .apply {
                    model.apply {
                        setThemeContext(owningSpace)
                        colorTheme = FloatingActionButtonModel.ColorTheme.THEME
                        iconId = R.drawable.ic_add_people
                        setOnClickHandler { showAddPeopleDialog() }
                        markDirty()
                        show()
                    }
                }
        }

        // Tab order, for example: on a network with no secondary space, top members on and
        // location on, the tabs are EXPLORE, TOP, NEAR_YOU, NEWEST. With location off, they are
        // EXPLORE, ALL, TOP, NEWEST.
        tabs.clear()
        if (owningSpace is Network && secondarySpace.isNotValid()) {
            addTab(MemberListType.EXPLORE)
        }
        if (Network.current().isTopMembersFeatureEnabled) {
            if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
                addTab(MemberListType.ALL)
            }
            addTab(MemberListType.TOP)
        } else {
            addTab(MemberListType.ALL)
        }
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
            addTab(MemberListType.NEAR_YOU)
        }
        addTab(MemberListType.NEWEST)

        // Uses childFragmentManager, so the tab fragments are nested in this fragment and only the
        // visible one is resumed.
        val adapter = TabsAdapter(childFragmentManager)
        binding.viewpager.adapter = adapter
        // If the chosen type has no tab, the pager stays at index 0. For example, ALL requested
        // while top members and location are both on.
        switchToTab(activeTabType)

        binding.basicFilterBadge.apply {
            val basicFilterBadgeModel = BadgeModel.createBasicUnifiedFilter(
                MNString.fromString(tabs[binding.viewpager.currentItem].title)
            )
            setBadgeModel(basicFilterBadgeModel)
            setOnClickListener(addIntroOnClickListener(tabs, this))
        }

        // This runs for every space, including ones whose title bar is hidden.
        updatePrimaryRightIcon()

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Event bus is only observed on the Network member list
        if (owningSpace is Network) {
            // Events are collected while the fragment is at least CREATED and passed to a handler
            // bound to this fragment.
            ContextResolver.collectOnLifecycle(
                this, eventBus.subscribe(),
                Lifecycle.State.CREATED,
                LiveSpacesEventHandler(this)::invoke
            )
        }
    }

    enum class MemberListType {
        EXPLORE,
        TOP,
        NEAR_YOU,
        NEWEST,
        ALL
    }

    /**
     * Reads the tabs list live, so its count and pages always match the list built in
     * onCreateView.
     */
    inner class TabsAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = tabs.size

        override fun getItem(position: Int): Fragment {
            // Returns the instance built in addTab rather than creating a new one.
            return tabs[position].fragment
        }

        override fun getPageTitle(position: Int): String {
            return tabs[position].title
        }
    }

    // The invite button opens the invite screen of the network shown.
    private fun showAddPeopleDialog() = FragmentNavigator.showInvite(owningSpace.id)

    /**
     * Filter badge click: one action per tab; choosing one shows that tab and puts its title on
     * the badge.
     */
    private fun addIntroOnClickListener(tabs: List<MemberListTab>, badge: BadgeView) = View.OnClickListener {
        // Builds one dialog action per tab, in tab order. Choosing one moves the pager and
        // retitles the badge it was opened from.
        val builder = SmallDialogBuilder()
        tabs.forEach { tab ->
            builder.addAction(ActionWithTitle(tab.title, MNAction {
                switchToTab(tab.type)
                badge.setTitle(tab.title)
            }))
        }
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    /**
     * Scans for the tab with this type and moves the pager to its index. onCreateView adds each
     * type at most once, so there is at most one match; with no match the pager stays where it is.
     */
    fun switchToTab(tabType: MemberListType) {
        tabs.forEachIndexed { index, listTab ->
            if (listTab.type == tabType) {
                binding.viewpager.currentItem = index
            }
        }
    }
}
