/*
 * Shows one space as a screen with a header, title bar, join button, tab strip, pager and floating
 * action button, each a component whose model is attached to a view in onViewCreated and redrawn
 * through markDirty. Every read of primarySpaceContext looks the space up again from the space_id
 * argument, and its feature list sets the tab count, tab labels and initial selection. Selecting a
 * tab updates selectedFeature, restyles both tab views through bindTabView and may reveal the
 * floating button for that feature. Event bus events, the indicator flow and online live space
 * changes each trigger a rebuild or a header redraw. The listeners registered in onViewCreated are
 * removed again in onDestroyView.
 */
package com.syrino.android.features.midetec.fragments

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.callbacks.MNBiConsumer
import app.solmebex.AppBarOffsetListener
import app.solmebex.SolmeBexPagerAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.Observable

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.WhiteGrey3FillButtonStyle
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.TabLayoutModel
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.component.viewpager.ViewPagerModel
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.models.User
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.databinding.FragmentSolmeBexBinding
import com.syrino.android.extensions.ItemWithIndex
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper

import java.io.Serializable

/**
 * Space screen whose tabs are built from the features configured for the space.
 */
@FeedNavigation
@ShowDrawerButton
class SolmeBexFragment : MBFragment(), SpaceContext {

    /**
     * Assigned in onCreateView and read afterwards by onViewCreated, onResume and switchToFeature,
     * so those paths expect the view to exist.
     */
    var binding by autoCleared<FragmentSolmeBexBinding>()

    /**
     * Assigned in onViewCreated before the pager model receives it at the adapter assignment
     * further down.
     */
    private lateinit var adapter: SolmeBexPagerAdapter
    /**
     * Pair of a feature string and an action; set by setPendingAction and reset to null by both
     * title click handlers in configureTitle.
     */
    var pendingAction: Pair<String, (MBFragment) -> Unit>? = null
    /**
     * Lazily read from arguments; createForSpace always stores space_id, and 0 is returned only
     * when the fragment was built without it.
     */
    internal val spaceId by lazy { getArgumentSafe("space_id", 0L) }
    /**
     * Reads 0 when createForSpace got a null id, because null ids are never written to the bundle.
     */
    internal val spacePageCommentId by lazy { getArgumentSafe("space_page_comment_id", 0L) }
    internal val eventPageCommentId by lazy { getArgumentSafe("event_page_comment_id", 0L) }
    /**
     * Defaults to false, matching the default createForSpace writes.
     */
    internal val inputFocused by lazy { getArgumentSafe("input_focused", false) }

    /**
     * Starts as Feature.EMPTY, which makes onViewCreated fall back to the "feature" argument;
     * later replaced by onTabSelected and written to the sticky destination in onResume.
     */
    var selectedFeature: Feature<*> = Feature.EMPTY
    private val tabLayoutComponent = TabLayoutComponent(TabLayoutModel())
    val viewPagerComponent = ViewPagerComponent(ViewPagerModel())
    /**
     * Ties the tab strip to the pager; populateTabs calls its populate, which runs the tab
     * configuration strategy set in onViewCreated.
     */
    private val viewPagerTabLayoutDriver = ViewPagerTabLayoutDriver(tabLayoutComponent, viewPagerComponent)
    private val floatingActionButtonComponent = FloatingActionButtonComponent(FloatingActionButtonModel())
    val titleComponent = TitleComponent(TitleModel())
    private val spaceJoinButtonComponent = ButtonComponent(ButtonModel())
    val spaceHeaderComponent = SpaceHeaderComponent(SpaceHeaderModel())

    /**
     * No caching: each access calls SolmeBex.get(spaceId), so changes to the space's members,
     * features or theme show up on the next call.
     */
    override val primarySpaceContext: SolmeBex get() = SolmeBex.get(spaceId)

    /**
     * Both live space listeners ignore the index and item and only mark the header dirty, so any
     * add or remove in the online list causes a header redraw.
     */
    private val onlineSpaceAddedListener = MNBiConsumer<Int, LiveSpace> { _, _ -> spaceHeaderComponent.model.markDirty() }
    private val onlineSpaceRemovedListener = MNBiConsumer<Int, LiveSpace> { _, _ -> spaceHeaderComponent.model.markDirty() }
    /**
     * Watches property changes of this space's online live space, the one registered at the end of
     * onViewCreated.
     */
    private val spaceObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The redraw goes through AppUtil.runOnUiThread so the header model is touched on the
            // UI thread whatever thread raised the change.
            AppUtil.runOnUiThread { spaceHeaderComponent.model.markDirty() }
        }
    }

    companion object {
        /**
         * Nullable parameters are stored only when non-null, so getArgumentSafe defaults apply for
         * missing ones. Example: createForSpace(5, "chat") stores space_id 5, feature "chat" and
         * input_focused false; both comment ids are absent and read back as 0.
         */
        fun createForSpace(
            spaceId: Long, selectedFeature: String = "",
            eventListType: String? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
            spacePageCommentId: Long? = null,
            eventPageCommentId: Long? = null,
            inputFocused: Boolean = false,
        ): SolmeBexFragment {
            return SolmeBexFragment().apply {
                // A new fragment has no arguments yet, so a fresh Bundle is normally used; every
                // value, including the member list type, goes in through putSerializable.
                val bundle = arguments ?: Bundle()
                buildMap<String, Serializable> {
                    put("space_id", spaceId)
                    put("feature", selectedFeature)
                    if (spacePageCommentId != null) put("space_page_comment_id", spacePageCommentId)
                    if (eventPageCommentId != null) put("event_page_comment_id", eventPageCommentId)
                    if (eventListType != null) put("event_list_type", eventListType)
                    if (memberListType != null) put("member_list_type", memberListType)
                    put("input_focused", inputFocused)
                }.forEach { (key, value) -> bundle.putSerializable(key, value) }
                arguments = bundle
            }
        }
    }

    /**
     * Restyles one tab view: label text and selected or unselected color first, then badge and
     * count indicator per feature type, then a bold label when that feature has activity. Called
     * by the tab configuration strategy and by both tab selection callbacks.
     */
    internal fun bindTabView(binding: FeatureTabLayoutBinding, isSelected: Boolean, feature: Feature<*>) {
        binding.labelTextView.text = feature.name.get(binding.root.context)
        binding.labelTextView.setTextColor(if (isSelected) ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                                           else ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder))
        binding.labelTextView.setFont(FontWeights.Regular)

        // When set, the block at the end gives the label the selected color and ExtraBold weight
        // even on an unselected tab; e.g. an unselected feed tab with new items looks emphasised.
        var hasActiveIndicator = false

        // No indicators for this space hides badge and indicator and returns early, so the label
        // keeps its regular weight.
        val indicators = IndicatorsRepository.get(primarySpaceContext.id) ?: run {
            binding.tabIndicator.gone()
            binding.tabBadge.gone()
            return
        }

        binding.tabIndicator.setInnerColorStyle(8)

        when (feature) {
            is Event<*> -> {
                when {
                    // A live event wins over new events; the live badge is skipped when the
                    // upcoming event's postType is "event_page", and control then falls to the new
                    // events check.
                    indicators.hasLiveEvent && indicators.upcomingEvent.postType != "event_page" -> {
                        hasActiveIndicator = true
                        binding.tabBadge.setBadgeModel(BadgeModel.createLiveBadge(1, isThemeColor = true))
                        binding.tabBadge.visible()
                        binding.tabIndicator.gone()
                    }
                    // New events only emphasise the label; badge and count indicator both stay
                    // hidden.
                    indicators.hasNewEvents -> {
                        hasActiveIndicator = true
                        binding.tabBadge.gone()
                        binding.tabIndicator.gone()
                    }
                    else -> {}
                }
            }
            is Course<*> -> {
                if (indicators.hasNewCoursework) {
                    hasActiveIndicator = true
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                }
            }
            is Chat<*> -> {
                // Only chat shows a count: the unread count goes to setCount, and the label is
                // emphasised too.
                if (indicators.unreadMessageCount > 0) {
                    hasActiveIndicator = true
                    binding.tabBadge.gone()
                    binding.tabIndicator.setStyle(1)
                    binding.tabIndicator.setSize(0)
                    binding.tabIndicator.setCount(indicators.unreadMessageCount, 99, false)
                    binding.tabIndicator.visible()
                }
            }
            is Feed<*> -> {
                if (indicators.hasNewFeedItems) {
                    hasActiveIndicator = true
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                }
            }
            is EventPage<*> -> {
                // Looks up the post card by the feature id; if it is missing or not an EventCard
                // the cast yields null and the else branch hides badge and indicator.
                val eventCard = com.syrino.android.features.feed.models.Feed.getPostCard(feature.id.value) as? EventCard

                if (eventCard?.event?.isLive == true) {
                    hasActiveIndicator = true
                    binding.tabBadge.setBadgeModel(BadgeModel.createLiveBadge(1, isThemeColor = true))
                    binding.tabBadge.visible()
                    binding.tabIndicator.gone()
                } else {
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                }
            }
            is Discovery<*>, is MemberList<*>, is SpacePage<*>, is Hashtab<*>, is EventPage.EMPTY, Event.EMPTY, Chat.EMPTY, Feed.EMPTY, Feature.EMPTY, Course.EMPTY, Discovery.EMPTY, MemberList.EMPTY, SpacePage.EMPTY, Hashtab.EMPTY -> {
                binding.tabBadge.gone()
                binding.tabIndicator.gone()
            }
        }

        if (hasActiveIndicator) {
            binding.labelTextView.setTextColor(ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
            binding.labelTextView.setFont(FontWeights.ExtraBold)
        }
    }

    /**
     * Sets up the title bar from the current space; called once in onViewCreated and again on
     * every repopulateSpaceDependentComponents.
     */
    private fun configureTitle() {
        with(titleComponent.model) {
            setPrimaryLeftAsDrawer()
            primaryLeftAsIcon?.applyBackground()
            // Tapping the title text clears any pending action, as the whole title click handler
            // below does.
            setTitle(primarySpaceContext.name) { pendingAction = null }
            toggleBottomDivider(false)
            setThemeContext(primarySpaceContext)
            setCustomStyle(MNColor.black_alpha0, false)
            // Right-side cog item, given the same circular background rule as the left drawer
            // icon.
            addRightItem(IconGutterModel().also {
                it.setId("ID:Primary_Right_Action")
                it.setIconRes(R.drawable.ic_cog)
                it.applyBackground()
                it.setOnClickHandler { }
            })

            setOnClickHandler { pendingAction = null }
            markDirty()
        }
    }

    /**
     * Hides the tab strip when the space has zero or one feature, then selects the tab of
     * selectedFeature. Example: features Feed, Chat, Event with Chat selected gives tab 1; with
     * selectedFeature EMPTY indexOf returns -1 and tab 0 is used; an empty list selects nothing.
     */
    fun populateTabs() {
        with(tabLayoutComponent.model){
            toggleGone(primarySpaceContext.features.size <= 1)
            var index = primarySpaceContext.features.indexOf(selectedFeature)
            if (primarySpaceContext.features.isNotEmpty()) setSelectedTab(if (index >= 0) index else 0, true)
        }
        // Rebuilds the tabs, so every tab view is rebound with fresh indicators.
        viewPagerTabLayoutDriver.populate()
    }

    // Rebuilds everything that depends on the current state of the space
    fun repopulateSpaceDependentComponents() {
        // Runs on every event bus event; it reapplies title, join button visibility, header, tabs
        // and theme colors from the current space.
        configureTitle()
        // The join button shows only for a public space the user is not a member of, the same rule
        // used in onViewCreated.
        spaceJoinButtonComponent.model.toggleVisible(primarySpaceContext.isPublic() && !primarySpaceContext.isMember)
        spaceHeaderComponent.model.markDirty()
        populateTabs()
        with(tabLayoutComponent.model) {
            // Here the tab indicator takes the header color of the override theme, while
            // onViewCreated sets it from the button color.
            selectTabIndicatorColor = primarySpaceContext.overrideTheme.headerColor
            markDirty()
        }
        with(floatingActionButtonComponent.model) {
            setThemeContext(primarySpaceContext.overrideTheme)
            markDirty()
        }
    }

    /**
     * A circular translucent background only when the space has a background image; otherwise both
     * resource and color are cleared so a repeated call drops a background set earlier.
     */
    private fun IconGutterModel.applyBackground() {
        if (primarySpaceContext.hasBackgroundImage) {
            setBackgroundRes(R.drawable.shape_circle)
            setBackgroundColor(ifDarkLight(MNColor.black_alpha30, MNColor.semantic_placeholder))
        } else {
            clearBackgroundRes()
            clearBackgroundColor()
        }
    }

    /**
     * Can only show the button, never hide it; hiding happens in onTabUnselected, which TabLayout
     * calls for the previous tab before onTabSelected for the new one. Only Event, Feed and
     * MemberList branches can show it, each behind a permission check.
     */
    fun updateFloatingActionButton(feature: Feature<*>) {
        with(floatingActionButtonComponent.model) {
            when (feature) {
                is Chat<*> -> {}
                is Course<*> -> {}
                is Discovery<*> -> {}
                is Event<*> -> {
                    if (primarySpaceContext.canCreate("event")) {
                        iconId = R.drawable.ic_plus
                        setOnClickHandler { }
                        markDirty()
                        show()
                    }
                }
                is Feed<*> -> {
                    // The first matching permission in the order tip, article, poll picks the
                    // action; with none of them createAction is null and the button stays hidden.
                    val createAction: (() -> Unit)? = when {
                        primarySpaceContext.canCreate("tip") -> { { } }
                        primarySpaceContext.canCreate("article") -> { { } }
                        primarySpaceContext.canCreate("poll") -> { { } }
                        else -> null
                    }

                    if (createAction != null) {
                        iconId = R.drawable.ic_post
                        setOnClickHandler { createAction() }
                        markDirty()
                        show()
                    }
                }
                is Hashtab<*> -> {}
                is MemberList<*> -> {
                    // Member lists show an invite button only when the space allows inviting.
                    if (primarySpaceContext.canInvite()) {
                        iconId = R.drawable.ic_invite
                        setOnClickHandler { }
                        markDirty()
                        show()
                    }
                }
                is SpacePage<*>, is EventPage<*>, is EventPage.EMPTY, is Hashtab.EMPTY, Feature.EMPTY, Feed.EMPTY, Event.EMPTY, MemberList.EMPTY, Course.EMPTY, Discovery.EMPTY, Chat.EMPTY, SpacePage.EMPTY -> {}
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSolmeBexBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Undoes the three registrations made at the end of onViewCreated; keeping the listeners as
     * fields gives removal the same objects that were added.
     */
    override fun onDestroyView() {
        val onlineSpaces = Network.current().onlineLiveSpaces
        onlineSpaces.getFromParent(primarySpaceContext.id).removeOnPropertyChangedCallback(spaceObserver)
        onlineSpaces.removeOnItemAddedHandler(onlineSpaceAddedListener)
        onlineSpaces.removeOnItemRemovedHandler(onlineSpaceRemovedListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Skipped when there is no drawer view model.
        navigationDrawerViewModel?.onSolmeBexResumed(primarySpaceContext.id)

        // Stores this space and the currently selected feature as JSON under the sticky
        // destination key, so each resume records the latest tab.
        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(), JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForSolmeBex(primarySpaceContext, selectedFeature.toOwnableSpaceFeature())))

        // For spaces with the autojoin flag, the coachmark is dismissed once and the change
        // committed; later resumes see it already dismissed and skip this.
        if (primarySpaceContext.isFeatureFlagEnabled(FeatureFlag.AUTOJOIN_SPACE)) {
            val user = User.current()
            if (!user.isAutoJoinCoachmarkDismissed.value) {
                user.dismissCoachmarkForAutoJoinEnabledSolmeBex()
                user.commitChanges(this, { }, { })
            }
        }

        // Restores the title background when the title had been faded out.
        if (titleComponent.isTitleFadedOut()) {
            AnimationHelper.restoreFadeOut(binding.titleComponentBackground)
        }
    }

    /**
     * Order matters here: the adapter is built before the pager model receives it, the tab
     * strategy is set before the posted populateTabs runs it, and selectedFeature is resolved from
     * arguments before that populate picks the selected tab.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backgroundImageView.toggleVisibilityWithAction(primarySpaceContext.hasBackgroundImage, { })
        binding.appBarLayout.setBackgroundColor(ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder))
        // Hands this fragment to AppBarOffsetListener for app bar offset changes.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))

        adapter = SolmeBexPagerAdapter(this)

        titleComponent.attachRootView(binding.titleComponent.root)
        titleComponent.setupIndicatorListener(this)
        configureTitle()

        spaceHeaderComponent.attachRootView(binding.spaceHeaderComponent.root)
        spaceHeaderComponent.withHorizontalMarginsRes(R.dimen.margin_border)
        spaceHeaderComponent.withVerticalMarginRes(R.dimen.margin_component)
        // The header shows this space and its online live space, with an overridden text color and
        // no left avatar.
        with(spaceHeaderComponent.model as SpaceHeaderModel) {
            setOwnableSpace(primarySpaceContext)
            onlineLiveSpace = Network.current().onlineLiveSpaces.getFromParent(primarySpaceContext.id)
            overrideTextColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
            isLeftAvatarVisible = false
            markDirty()
        }
        (binding.spaceHeaderComponent.root.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS

        spaceJoinButtonComponent.attachRootView(binding.spaceJoinButton.root)
        spaceJoinButtonComponent.withHorizontalMarginsRes(R.dimen.margin_border)
        spaceJoinButtonComponent.withVerticalMarginRes(R.dimen.margin_component)
        with(spaceJoinButtonComponent.model as ButtonModel) {
            // Hosts get the join-as-host label, everyone else the join label.
            buttonText = MNString.fromStringRes(if (User.current().isHost) R.string.button_join_as_host else R.string.button_join_all_spaces)
            componentStyle = WhiteGrey3FillButtonStyle()
            toggleVisible(primarySpaceContext.isPublic() && !primarySpaceContext.isMember)
            setOnClickHandler { }
            markDirty()
        }

        // Called per tab position during populate; an out of range position falls back to
        // Feature.EMPTY, and a tab is styled as selected when its feature equals selectedFeature.
        viewPagerTabLayoutDriver.setTabConfigurationStrategy { tab, position ->
            val feature = primarySpaceContext.features.getOrNull(position) ?: Feature.EMPTY
            val tabBinding = FeatureTabLayoutBinding.inflate(layoutInflater)
            bindTabView(tabBinding, feature == selectedFeature, feature)
            tab.customView = tabBinding.root
        }

        tabLayoutComponent.attachRootView(binding.tabLayoutComponent.root)
        (tabLayoutComponent.model as TabLayoutModel).apply{
            toggleGone(primarySpaceContext.features.size <= 1)
            selectTabIndicatorColor = primarySpaceContext.overrideTheme.buttonColor
            onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Records the new feature, restyles this tab as selected and lets the floating
                    // button reflect the new feature.
                    selectedFeature = primarySpaceContext.features.getOrNull(tab.position) ?: Feature.EMPTY
                    val customView = tab.customView
                    if (customView != null) {
                        FeatureTabLayoutBinding.bind(customView)?.let {
                            bindTabView(it, true, selectedFeature)
                        }
                    }

                    updateFloatingActionButton(selectedFeature)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val customView = tab?.customView
                    if (customView != null) {
                        FeatureTabLayoutBinding.bind(customView)?.let {
                            bindTabView(it, false, primarySpaceContext.features.getOrNull(tab.position) ?: Feature.EMPTY)
                        }
                    }

                    // Hides the floating button so the following onTabSelected starts from a
                    // hidden button.
                    floatingActionButtonComponent.model.gone()
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }

            // Typed Any because it holds either the current Feature or the "feature" argument
            // string, compared below against toOwnableSpaceFeature results.
            var feature: Any = selectedFeature
            if (feature is Feature.EMPTY) {
                val featureArgument = getArgumentSafe("feature", "")
                feature = featureArgument
                // A recognised feature that the space has not enabled only produces a warning
                // toast; no tab matches, so selection is left alone.
                if (OwnableSpaceFeature.isValidFeature(featureArgument) && !primarySpaceContext.isFeatureEnabled(featureArgument)) {
                    ToastUtil.showWarning(MNString.fromStringRes(R.string.space_member_does_not_have_permission, primarySpaceContext.getFeatureName(featureArgument)))
                }
            }
            // Example: argument "chat" and features Feed, Chat where Chat converts to "chat" gives
            // selectedFeature Chat and tab 1; no match leaves selectedFeature unchanged.
            val index = primarySpaceContext.features.withIndex()
                .firstOrNull { it.value.toOwnableSpaceFeature() == feature }
                ?.let { ItemWithIndex(it.value, it.index) }

            if (index != null) {
                selectedFeature = index.item
                setSelectedTab(index.index)
            }
            markDirty()
        }
        with(viewPagerComponent) {
            (model as ViewPagerModel).apply {
                adapter = this@SolmeBexFragment.adapter
                attachRootView(binding.viewPagerComponent.root)
                // Paging happens only through the tabs, without swipe or smooth scrolling.
                canSwipePages = false
                smoothScroll = false
                markDirty()
            }
        }

        // Deferred with post so it runs after the rest of onViewCreated, including pager adapter
        // and floating button setup.
        post { populateTabs() }

        floatingActionButtonComponent.attachRootView(binding.floatingActionButton.root)
        with(floatingActionButtonComponent.model as FloatingActionButtonModel) {
            setThemeContext(primarySpaceContext.overrideTheme)
            colorTheme = FloatingActionButtonModel.ColorTheme.THEME
            // Starts hidden; only updateFloatingActionButton, driven by tab selection, can show
            // it.
            gone()
            markDirty()
        }

        // Any event bus event rebuilds the space-dependent components.
        collectOnLifecycle(getEventBus().subscribe()) { repopulateSpaceDependentComponents() }
        // New indicator values repopulate the tabs, which rebinds every tab view through
        // bindTabView.
        collectLatestOnLifecycle(IndicatorsRepository.getIndicatorsFlow(spaceId)) { populateTabs() }

        // Registrations undone in onDestroyView.
        val onlineSpaces = Network.current().onlineLiveSpaces
        onlineSpaces.addOnItemAddedHandler(onlineSpaceAddedListener)
        onlineSpaces.addOnItemRemovedHandler(onlineSpaceRemovedListener)
        onlineSpaces.getFromParent(primarySpaceContext.id).addOnPropertyChangedCallback(spaceObserver)
    }

    /**
     * Replaces any earlier pending action.
     */
    fun setPendingAction(feature: String, action: (MBFragment) -> Unit) {
        pendingAction = Pair(feature, action)
    }

    /**
     * Deferred with safePost on the root view; a feature type that no feature matches leaves the
     * selection unchanged, while a match selects its tab, which fires onTabSelected as usual.
     */
    fun switchToFeature(featureType: String) {
        binding.root.safePost({
            val index = primarySpaceContext.features.indexOfFirst { it.toOwnableSpaceFeature() == featureType }
            if (index >= 0) tabLayoutComponent.model.setSelectedTab(index, true)
        })
    }
}
