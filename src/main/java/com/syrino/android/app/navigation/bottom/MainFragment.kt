package com.syrino.android.app.navigation.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.contexts.DispatchingCallback
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.FragmentMainBinding
import com.syrino.android.extensions.withArgs
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.talrinor.components.TalriNorComposite
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment
import i9.FlexAndChecklistEventHandler
import i9.HomeTabBackKeyListener
import i9.LiveSpacesEventHandler
import i9.MainFragmentActionConsumer

/**
 * The app's home screen once signed in: one page per bottom tab (main, chat, search,
 * notifications, profile), each a container with its own back stack, over the bottom tab bar.
 * Above the pages sit the welcome checklist and the gallery of live spaces of the network.
 */
class MainFragment : MBFragment(), DisableSpaceContext
{
    /** The bottom tabs, in the order of the pages. */
    enum class TabTarget
    {
        // Order matters: the ordinal is both the page index and the bar's tab index, and the count
        // sets offscreenPageLimit.
        MAIN_FEED,
        CONVERSATIONS,
        SEARCH,
        NOTIFICATION,
        PROFILE,
    }

    companion object
    {
        private const val ARGUMENT_TAB_TARGET = "tab_target"

        /** Screens with one of these annotations are shown inside a tab of the main screen. */
        @JvmField
        val SUPPORTED_NAVIGATION: List<Class<out Annotation>> =
            listOf(FeedNavigation::class.java, ProfileNavigation::class.java)

        /** Set when a tab's content is to be loaded again the next time the main screen shows. */
        @JvmStatic var profileNeedsToLoad = false
        @JvmStatic var notificationsContainerNeedsToLoad = false
        @JvmStatic var mainContainerNeedsToLoad = false

        // The tab shown first. Without the argument, onViewCreated opens MAIN_FEED.
        @JvmStatic
        fun create(target: TabTarget): MainFragment = MainFragment().withArgs { put(ARGUMENT_TAB_TARGET, target) }
    }

    lateinit var mainBinding: FragmentMainBinding
        private set

    // Lazy, so it is built on first use in onCreateView and kept across view recreations of this
    // fragment.
    private val tabAdapter by lazy { TabAdapter(this) }

    val talriNorComposite: TalriNorComposite = TalriNorComposite.create()

    internal val globalLiveGalleryComponent = GlobalLiveGalleryComponent(GlobalLiveGalleryModel())

    /** Whether a flex space's conversation or commented page is on screen (no chat toasts then). */
    var solmeBexConversationVisible = false
    var solmeBexCommentedPageVisible = false

    // checkNotNull throws IllegalStateException until the adapter has created its tabs.
    val mainTab: MainTab get() = checkNotNull(tabAdapter.mainTab) { "Tabs are not set up" }
    val profileTab: ProfileTab get() = checkNotNull(tabAdapter.profileTab) { "Tabs are not set up" }

    // True before the tabs exist, so handleBackPressed then leaves back to the caller rather than
    // switching tabs.
    val isMainTabSelected: Boolean
        get() = tabAdapter.mainTab?.isSelected ?: true

    /** The screen shown in the selected tab. */
    val currentChildFragment: MBFragment?
        get() = currentContainer()?.getCurrentChildFragment()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        FragmentNavigator.registerMainFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        mainBinding = FragmentMainBinding.inflate(inflater, container, false)
        val viewPager = mainBinding.viewPager
        viewPager.adapter = tabAdapter
        // Tabs change only from the tab bar, and every tab keeps its back stack while hidden.
        viewPager.isUserInputEnabled = false
        // With five targets the limit is 4, so every page stays created beside the selected one.
        viewPager.offscreenPageLimit = TabTarget.values().size - 1
        // With autoRefresh false, the tabs are not rebuilt on adapter changes. With smoothScroll
        // false, selecting a tab jumps straight to its page.
        TabLayoutMediator(mainBinding.bottomTabLayout, viewPager, false, false, DispatchingCallback(tabAdapter, 0)).attach()

        mainBinding.talriNorContainer.addView(talriNorComposite.createView(inflater, mainBinding.talriNorContainer))
        mainBinding.globalLiveGalleryContainer.addView(
            globalLiveGalleryComponent.createView(inflater, mainBinding.globalLiveGalleryContainer)
        )

        // The root needs focus for its key listener to receive the back key; onResume asks for
        // focus again.
        mainBinding.root.isFocusableInTouchMode = true
        mainBinding.root.setOnKeyListener(HomeTabBackKeyListener(this))
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val target: TabTarget = getArgumentSafe(ARGUMENT_TAB_TARGET, TabTarget.MAIN_FEED)
        // Switches without animation, before refreshTabs draws the tabs.
        mainBinding.viewPager.setCurrentItem(target.ordinal, false)
        refreshTabs(true)
        updateTalriNorVisibility()
        // The welcome checklist's progress, fetched while the network has none yet (any unlisted kind).
        ActionSwitchRunnable(Network.current(), this, 29).run()
        updateGlobalLiveGalleryVisibility()

        addBroadcastObserver("event:data:network_refresh") {
            MainFragmentActionConsumer(this, MainFragmentActionConsumer.NETWORK_REFRESH_ACTION).accept(it)
        }
        val liveSpacesEventHandler = LiveSpacesEventHandler(this)
        val flexAndChecklistEventHandler = FlexAndChecklistEventHandler(this)
        // Each event goes to the live spaces handler first, then to the flex and checklist one.
        collectOnLifecycle(MBApplication.eventBus.subscribe(), Lifecycle.State.CREATED) { event ->
            liveSpacesEventHandler(event)
            flexAndChecklistEventHandler(event)
        }
    }

    override fun onResume()
    {
        super.onResume()
        mainBinding.root.requestFocus()
    }

    override fun onDestroy()
    {
        // Unregisters only while the navigator still points at this instance, so a newer
        // MainFragment that registered meanwhile stays registered.
        if (FragmentNavigator.mainFragment === this) FragmentNavigator.unregisterMainFragment()
        super.onDestroy()
    }

    /** The container of the selected tab. */
    fun currentContainer(): ContainerFragment? =
        childFragmentManager.findFragmentByTag("f${mainBinding.viewPager.currentItem}") as? ContainerFragment

    /**
     * Back goes down the selected tab's own stack first, then to the main tab; only back on the
     * main tab's first screen is left to the caller (true means handled).
     */
    fun handleBackPressed(): Boolean
    {
        val container = currentContainer()
        // A container with nothing on its back stack falls through to the tab switch.
        if (container != null && container.childFragmentManager.backStackEntryCount > 0)
        {
            container.childFragmentManager.popBackStack()
            return true
        }
        if (!isMainTabSelected)
        {
            switchToMainTab()
            return true
        }
        return false
    }

    fun switchToMainTab() = switchTo(TabTarget.MAIN_FEED)

    fun switchToConversationsTab() = switchTo(TabTarget.CONVERSATIONS)

    fun switchToSearchTab() = switchTo(TabTarget.SEARCH)

    fun switchToNotificationTab() = switchTo(TabTarget.NOTIFICATION)

    fun switchToProfileTab() = switchTo(TabTarget.PROFILE)

    private fun switchTo(target: TabTarget)
    {
        // Does nothing when the bar has no tab at that index.
        mainBinding.bottomTabLayout.getTabAt(target.ordinal)?.select()
    }

    /** Draws every tab again; [forceUpdateView] also refreshes the selected tab's screen. */
    fun refreshTabs(forceUpdateView: Boolean)
    {
        tabAdapter.tabs.forEach { it.rerenderView() }
        // Runs after the tabs are redrawn. Nothing happens when no child screen is shown.
        if (forceUpdateView) currentChildFragment?.updateViewIfReady()
    }

    /** Shows the welcome checklist while the network has one that is not complete. */
    fun updateTalriNorVisibility()
    {
        val talriNor = Network.current().talriNor
        if (talriNor.isEmpty || talriNor.isComplete) talriNorComposite.model.gone() else talriNorComposite.model.show()
        talriNorComposite.model.markDirty()
    }

    /** Shows the gallery while the network has spaces that are live. */
    fun updateGlobalLiveGalleryVisibility()
    {
        if (Network.current().onlineLiveSpaces.isEmpty()) globalLiveGalleryComponent.model.gone()
        else globalLiveGalleryComponent.model.show()
        globalLiveGalleryComponent.model.markDirty()
    }

    /**
     * Tells of a new message in [conversation] with a chat toast, unless that conversation or a
     * flex space's conversation is already on screen.
     */
    fun handleShowChatToast(conversation: Conversation)
    {
        // This flag is checked before the shown screen and suppresses every chat toast while it is
        // set.
        if (solmeBexConversationVisible) return
        val shown = currentChildFragment as? ConversationDetailFragmentInterface
        // Compared by id, so another open conversation still lets the toast show.
        if (shown != null && shown.conversationId == conversation.id) return
        ToastUtil.showChatToast(conversation)
    }

    /** Points the user to their profile tab with [tipResId]. */
    fun showProfileTabTip(@StringRes tipResId: Int)
    {
        // Only a neutral toast; the profile tab is not selected.
        ToastUtil.showNeutral(tipResId)
    }
}
