/*
 * Routes screen navigation for the main activity: it works out which fragment is on screen,
 * handles the back key, and shows fragments and dialogs. The visible screen is resolved in a fixed
 * order: the full-screen container dialog first, then the registered MainFragment's current child,
 * then the fragment in the activity's container. showFragment packs its arguments into a
 * DeferredStep and passes it to resolveScreenContext. That call either runs the step at once,
 * hands it to picture-in-picture entry, or finishes the activity and queues it in
 * pendingMainFragmentActions. showDialog queues dialogs in pendingActivityActions while the
 * activity is inactive, and mainFragment is set only through registerMainFragment and
 * unregisterMainFragment.
 */
package com.syrino.android.app.navigation

import actions.DeferredAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.live.callbacks.DefaultClickAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.MainFragment.TabTarget
import com.syrino.android.contexts.BasePipActivity
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.findFragmentByClass
import com.syrino.android.extensions.isNull
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.drawer.DrawerHostFragment
import com.syrino.android.features.feed.screens.BundleLoadCallback
import com.syrino.android.features.live.api.PipWindowForceCloseEvent
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.constants.ScreenContext
import handlers.DeferredStep
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.Person
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.profile.screens.MemberEventsListFragment
import com.syrino.android.ui.fragments.ManageSpaceFragment
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object FragmentNavigator
{
    // The getter gets its own JVM name because getMainFragment further down would otherwise clash
    // with the generated getter; the private setter leaves registerMainFragment and
    // unregisterMainFragment as the only writers.
    @get:JvmName("mainFragmentValue")
    var mainFragment: MainFragment? = null
        private set
    // Filled by showDialog and showFragment while the main activity is inactive.
    // resumeCachedActivityUIActions replays and then clears it.
    val pendingActivityActions = arrayListOf<MNAction>()
    // Steps that resolveScreenContext parks after finishing the activity for a screen of another
    // context; hasMainFragmentUIActions reports whether any wait, and
    // resumeCachedMainFragmentUIActions runs and clears them.
    private val pendingMainFragmentActions = arrayListOf<MNAction>()

    // Not cached: each read returns whatever MBApplication.getMainActivity returns at that moment.
    @get:JvmName("subscriptionHandlerValue")
    val subscriptionHandler: SubscriptionHandler get() = MBApplication.getMainActivity()

    @JvmStatic
    fun getSubscriptionHandler(): SubscriptionHandler = subscriptionHandler

    @JvmStatic
    fun getCurrentFragmentTag(): String = currentFragmentTag

    // Falls back to an empty string when no current fragment can be found.
    @get:JvmName("currentFragmentTagValue")
    val currentFragmentTag: String
        get() = currentFragment?.fragmentTag
            ?: String.empty()

    @JvmStatic
    fun getCurrentFragment(): MBFragment? = currentFragment

    @get:JvmName("currentFragmentValue")
    val currentFragment: MBFragment?
        get()
        {
            // The full-screen dialog sits above everything, so its top fragment wins even when the
            // main fragment is showing.
            if (FullScreenContainerDialog.isShowing)
            {
                return FullScreenContainerDialog.getInstance()?.currentFragment
            }

            val isMainFragmentShowing = isMainFragmentShowing()
            // When the main fragment's view is unavailable, or it has no current child, the lookup
            // falls through to the activity container.
            if (isMainFragmentShowing)
            {
                mainFragment?.currentChildFragment?.let { return it }
            }

            // Before the main activity is initialized there is no fragment manager to ask.
            if (!MBApplication.isMainActivityInitialized()) return null

            // The cast is to a nullable type, so an empty container yields null, while a fragment
            // there that is not an MBFragment throws ClassCastException.
            val baseFragment = MBApplication
                .getMainActivity()
                .supportFragmentManager
                .findFragmentById(R.id.activity_fragment_container) as MBFragment?

            if (baseFragment == null)
            {
                FirebaseCrashlytics.getInstance().log("FragmentNavigator, findFragmentById(R.id.activity_fragment_container) is null")
            }
            return baseFragment
        }

    @JvmStatic
    fun getCurrentFragmentNonDialog(): MBFragment? = currentFragmentNonDialog

    // Unlike currentFragment, this ignores the full-screen dialog and returns the main fragment's
    // child even when that child is null, without falling back to the activity container.
    @get:JvmName("currentFragmentNonDialogValue")
    val currentFragmentNonDialog: MBFragment?
        get()
        {
            val isMainFragmentShowing = isMainFragmentShowing()
            if (isMainFragmentShowing)
            {
                return mainFragment?.currentChildFragment
            }
            return if(MBApplication.isMainActivityInitialized()) {
                MBApplication
                    .getMainActivity()
                    .supportFragmentManager
                    .findFragmentById(R.id.activity_fragment_container) as MBFragment?
            } else {
                null
            }
        }

    // Serves both as the fragment tag and as the back stack entry name, so popBackStack can find
    // an entry from the fragment object; e.g. "ProfileFragment@12345", where two instances of one
    // class differ only by hash code.
    @JvmStatic
    fun getFragmentTag(frag: Fragment): String
    {
        return frag.javaClass.simpleName + "@" + frag.hashCode()
    }

    private fun indent(size: Int): String
    {
        return StringUtils.repeat(" ", size)
    }

    // Writes two blocks for one manager: fragments named by its back stack entries, then every
    // added fragment, each nested four spaces deeper than the block header.
    private fun appendFragmentManagerState(builder: StringBuilder, fragmentManager: FragmentManager, indent: Int)
    {
        builder.append(indent(indent)).append("Backstack {").append("\n")
        val childIndent = indent + 4
        for (i in 0 until fragmentManager.backStackEntryCount)
        {
            // Back stack entries whose name matches no fragment are skipped silently.
            val fragment = fragmentManager
                .findFragmentByTag(fragmentManager.getBackStackEntryAt(i).name)
            if (fragment != null)
            {
                appendFragmentState(builder, fragment, childIndent)
            }
        }
        builder.append(indent(indent)).append("}").append("\n")
        builder.append(indent(indent)).append("Added {").append("\n")
        for (fragment in fragmentManager.fragments)
        {
            appendFragmentState(builder, fragment, childIndent)
        }
        builder.append(indent(indent)).append("}").append("\n")
    }

    // Recurses through child managers: with printFragmentStack's indent of 4, a top fragment is
    // written at 8, its "Backstack {" header at 12 and its children at 16.
    private fun appendFragmentState(builder: StringBuilder, fragment: Fragment, indent: Int)
    {
        builder.append(indent(indent)).append(fragment)
        val childFragmentManager = fragment.childFragmentManager
        if (childFragmentManager.fragments.isEmpty())
        {
            builder.append("\n")
            return
        }
        builder.append(" {").append("\n")
        appendFragmentManagerState(builder, childFragmentManager, indent + 4)
        builder.append(indent(indent)).append("}").append("\n")
    }

    /**
     * Takes the current screen away, as the back key does.
     */
    @JvmStatic
    fun hideCurrentFragment() = handleBackPressed()

    // Synchronized so that concurrent back presses run one at a time; each check below returns as
    // soon as one layer consumes the press.
    @JvmStatic
    @Synchronized
    fun handleBackPressed()
    {
        Timber.d("Handling Back Pressed")

        MBApplication.getMainActivity()
            ?.closeDrawer(true)

        // Without a current fragment there is nothing to navigate back from
        if (currentFragment == null || currentFragment?.canNavigate == false)
        {
            Timber.d("Aborting Back Press: Fragment navigation disabled!")
            return
        }

        // The full-screen dialog keeps its own fragment stack, so the press pops that stack
        // instead of the activity's.
        if (FullScreenContainerDialog.isShowing)
        {
            Timber.d("Redirecting Back Press: Full Screen Container Dialog")
            FullScreenContainerDialog.getInstance()?.popFragment()
            return
        }

        if (MBApplication.getMainActivity().isDrawerOpen())
        {
            Timber.d("Drawer was open, closing")
            MBApplication.getMainActivity().closeDrawer(true)
            return
        }

        // The main fragment gets first say over its tabs; it returns true when it consumed the
        // press.
        val mainFragmentShowing = isMainFragmentShowing()
        if (mainFragmentShowing && mainFragment?.handleBackPressed() == true)
        {
            Timber.d("Redirecting Back Press: Main Fragment Child")
            return
        }

        val manager = MBApplication.getMainActivity().supportFragmentManager
        // Exactly one entry left on the activity back stack means the root screen, so the activity
        // finishes; any other count goes to the else branch.
        when(manager?.backStackEntryCount)
        {
            1 ->
            {
                Timber.d("Main Activity Exit")
                MBApplication.getMainActivity().finish()
            }
            else ->
            {
                // The first visible fragment, other than the drawer host, that has entries on its
                // own child back stack loses one entry, and the search stops there.
                for (frag in manager.fragments)
                {
                    if (frag?.isVisible == true && frag !is DrawerHostFragment)
                    {
                        val fragmentManager = frag.childFragmentManager
                        if (fragmentManager.backStackEntryCount > 0)
                        {
                            fragmentManager.popBackStack()
                            return
                        }
                    }
                }
                // With no child stack to pop, a fragment implementing OnFragmentBackListener
                // decides for itself; otherwise navigation returns to its recorded parent.
                val fragment = currentFragment
                val backHandler = fragment as? OnFragmentBackListener
                if (backHandler != null)
                {
                    Timber.d("Invoking On Back Handler...")
                    backHandler.onBack(DefaultClickAction(19))
                }
                else
                {
                    popToParentFragment()
                }
            }
        }
    }

    // Pops the activity back stack down to the parent's entry; the flag 0 keeps that entry, so the
    // parent stays on screen and every skipOnBack fragment above it is removed. A parent tag whose
    // fragment is not found does nothing.
    private fun popToParentFragment()
    {
        val parentTag = currentFragment?.parentTag
        if (parentTag != null)
        {
            MBApplication.getMainActivity()
                .supportFragmentManager
                .findFragmentByTag(parentTag)
                ?.let { MBApplication.getMainActivity()
                    .supportFragmentManager
                    .popBackStack(this.getFragmentTag(it), 0) }
        }
        else
        {
            // Without a parent tag, the activity's default back behavior applies.
            MBApplication.getMainActivity()
                .superOnBackPressed()
        }
    }

    @JvmStatic
    val hasCurrentFragment: Boolean
        @JvmName("hasCurrentFragment") get() = currentFragment != null

    // When the main activity is inactive, the dialog is queued as a DeferredAction and shown later
    // by resumeCachedActivityUIActions; otherwise the drawer is closed and the dialog is shown
    // under its getFragmentTag tag.
    @JvmStatic
    fun showDialog(dialog: DialogFragment)
    {
        val isActive = MBApplication.getMainActivity().isActive
        if (!isActive)
        {
            pendingActivityActions.add(DeferredAction(dialog, 2))
            return
        }

        MBApplication.getMainActivity()?.closeDrawer(true)

        dialog.show(MBApplication.getMainActivity()
                .supportFragmentManager,
            getFragmentTag(dialog)
        )
    }

    // Returns the request id that the caller matches against the result, or an empty string when
    // there is no current fragment; in that case the new fragment is not shown at all.
    @JvmStatic
    fun showFragmentForResult(newFragment: MBFragment): String
    {
        // An arguments bundle is created when missing so that the request id has somewhere to go.
        var args = newFragment.arguments
        if (args == null)
        {
            args = Bundle()
            newFragment.arguments = args
        }

        val currentFragment = currentFragment
        if (currentFragment != null)
        {
            // The !! throws if IdFactory yields null. The current fragment is primed with the id
            // before the new one appears, so it can recognize the result.
            val requestId = IdFactory.generate(currentFragment)!!
            currentFragment.prepareForFragmentResult(requestId)

            args.putString("result_request_id", requestId)

            showFragment(newFragment)
            return requestId
        }

        Timber.e("Failed launching ${newFragment.tag} for result, current Fragment is null!")
        return String.empty()
    }

    // Overloaded for Java callers. All options are captured in a DeferredStep, so the actual
    // transaction runs only once resolveScreenContext allows it, possibly later.
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun showFragment(
        newFragment: MBFragment?,
        clearStack: Boolean = false,
        animationType: Int = 1,
        @IdRes containerViewId: Int = R.id.activity_fragment_container,
        skipOnBack: Boolean = false,
        forceShow: Boolean = false,
        dismissListener: OnDialogDismissListener? = null
    )
    {
        if (newFragment == null)
        {
            Timber.d("Target fragment was null. Skipping navigation.")
            return
        }

        val onReady: MNAction = DeferredStep(
            newFragment,
            clearStack,
            animationType,
            containerViewId,
            skipOnBack,
            forceShow,
            dismissListener,
            0
        )

        resolveScreenContext(newFragment, onReady)
    }

    // Three outcomes. If the target has a screen context other than NONE that differs from the
    // activity's, a BasePipActivity with PiP allowed enters PiP and carries onNext in the
    // callback. Any other activity is finished and onNext is queued in pendingMainFragmentActions.
    // Otherwise onNext runs immediately.
    fun resolveScreenContext(
        targetFragment: MBFragment,
        onNext: MNAction
    ) {
        val mainActivity = MBApplication.getMainActivity()
        if (targetFragment.screenContext != ScreenContext.NONE
            && !mainActivity.isNull()
            && targetFragment.screenContext != mainActivity.screenContext) {
            val activity: Activity = MBApplication.getMainActivity()
            if (activity is BasePipActivity && !targetFragment.isPipDisabled) {
                activity.enterPipMode(
                    BundleLoadCallback(
                        activity,
                        onNext,
                        25
                    )
                )
            } else {
                activity.finish()
                pendingMainFragmentActions.add(onNext)
            }
        } else {
            // A target that disallows PiP first asks any open PiP window to close through the
            // event bus.
            if (targetFragment.isPipDisabled) {
                MBApplication.eventBus.send(PipWindowForceCloseEvent(), MBApplication.scope)
            }
            onNext.run()
        }
    }

    // The full-screen dialog is dismissed first so that the tab change is visible.
    private fun switchToTab(target: TabTarget)
    {
        FullScreenContainerDialog.dismissIfShowing()

        // With the main fragment's view available, the tab is switched directly on it.
        if (isMainFragmentShowing())
        {
            val main = mainFragment
            if (main != null)
            {
                when (target)
                {
                    TabTarget.CONVERSATIONS -> main.switchToConversationsTab()
                    TabTarget.SEARCH -> main.switchToSearchTab()
                    TabTarget.NOTIFICATION -> main.switchToNotificationTab()
                    TabTarget.PROFILE -> main.switchToProfileTab()
                    TabTarget.MAIN_FEED -> main.switchToMainTab()
                }
            }
        }
        else
        {
            val existing = MBApplication
                .getMainActivity()
                .supportFragmentManager
                .findFragmentByClass(MainFragment::class.java)
            // A MainFragment still in the activity back stack is brought back by popping down to
            // its entry (flag 0 keeps it), and a static MainFragment flag chosen by the target is
            // set; SEARCH sets none.
            if (existing != null)
            {
                MBApplication
                    .getMainActivity()
                    .supportFragmentManager
                    .popBackStack(getFragmentTag(existing), 0)
                when (target) {
                    TabTarget.CONVERSATIONS -> MainFragment.profileNeedsToLoad = true
                    TabTarget.SEARCH -> {}
                    TabTarget.NOTIFICATION -> MainFragment.notificationsContainerNeedsToLoad = true
                    TabTarget.PROFILE -> MainFragment.profileNeedsToLoad = true
                    TabTarget.MAIN_FEED -> MainFragment.mainContainerNeedsToLoad = true
                }
            }
            else
            {
                // With no MainFragment anywhere, a new one opened on the target tab replaces the
                // whole stack (clearStack true).
                showFragment(MainFragment.create(target), true)
            }
        }
    }

    fun popToNotificationsFragment()
    {
        switchToTab(TabTarget.NOTIFICATION)
    }

    fun popToConversationListFragment()
    {
        switchToTab(TabTarget.CONVERSATIONS)
    }

    fun popToProfileFragment()
    {
        switchToTab(TabTarget.PROFILE)
    }

    // Goes through the navigation command channel with only the space id, not through
    // showFragment.
    @JvmStatic
    fun showSpace(space: OwnableSpace)
    {
        sendNavigationCommand(NavigateToSpace(space.id))
    }

    /** Shows the about popup of the current network. */
    @JvmStatic
    fun showNetworkAbout()
    {
        ContentController.selectNetworkInfo().go()
    }

    /** Shows the about popup of [space]. */
    @JvmStatic
    fun showSpaceInfo(space: OwnableSpace)
    {
        space.showSpaceAbout()
    }

    /** Opens the invite screen of the space [spaceId]. */
    @JvmStatic
    fun showInvite(spaceId: Long)
    {
        // The space is looked up by id, and a no-op action is passed as the completion callback.
        ExternalServiceHelper.invite(OwnableSpace.get(spaceId), MNAction { })
    }

    /** Shares the invite link of the space [spaceId]. */
    @JvmStatic
    fun showShareSpace(spaceId: Long)
    {
        AppUtil.launchShareCard(MBApplication.getMainActivity(), OwnableSpace.get(spaceId).inviteLink)
    }

    /** Lists the products the bundle grants access to. */
    @JvmStatic
    fun showBundleProducts(bundle: BundleThinData)
    {
        showFragment(SettingsProductsFragment.forBundle(bundle))
    }

    /** Opens the invoice's page in the browser. */
    @JvmStatic
    fun showInvoice(invoice: InvoiceData)
    {
        AppUtil.launchBrowser(invoice.link)
    }

    /** Opens the popup that messages the members of the event on [card] who answered yes or maybe. */
    @JvmStatic
    fun showMessageEventMembers(card: EventCard)
    {
        showFragment(EventMessageAllPopup.create(card))
    }

    /** Opens the popup that messages the members of the event on [card] who gave [preSelectedOption]. */
    @JvmStatic
    fun showMessageEventMembers(card: EventCard, preSelectedOption: RsvpResponse)
    {
        showFragment(EventMessageAllPopup.create(card, false, arrayListOf(preSelectedOption)))
    }

    /** Opens the private conversation with [person]. */
    @JvmStatic
    fun showChatWith(person: Person)
    {
        PairConversationDetailFragment.launchForMember(person)
    }

    /** Lists the events of [person]. */
    @JvmStatic
    fun showProfileEvents(person: Person)
    {
        showFragment(MemberEventsListFragment.create(person))
    }

    /** Opens the management screen of [space] (the space menu's group management entry). */
    @JvmStatic
    fun showGroupManagement(space: OwnableSpace)
    {
        showFragment(ManageSpaceFragment.newInstance(space))
    }

    /** Starts a new live broadcast in [space], with the current user as its first speaker. */
    @JvmStatic
    fun showLivestreamLaunch(space: OwnableSpace)
    {
        LiveBroadcastActivity.startForCaster(space)
    }

    /** Opens the link that subscribes a calendar app to the current user's RSVP'd events. */
    @JvmStatic
    fun showCalendarSubscription()
    {
        AppUtil.launchBrowser(AppConfig.getSyncCalendarLinkForUser(true))
    }

    /**
     * Opens the network's billing upgrade page, unless [onPreUpgradeNavigation] answers false
     * (no callback counts as true).
     */
    @JvmStatic
    fun showUpgradePlan(onPreUpgradeNavigation: MNResult<Boolean>?)
    {
        if (MNCallback.safeInvoke(onPreUpgradeNavigation, true))
        {
            WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
        }
    }

    /**
     * Shows [newFragment] inside [container], the container of a bottom tab, on top of the tab's
     * own back stack ([clearStack] empties that stack first).
     */
    @JvmStatic
    @JvmOverloads
    fun showFragment(
        container: ContainerFragment,
        newFragment: MBFragment,
        clearStack: Boolean = false,
        animationType: Int = 1,
        skipOnBack: Boolean = false
    )
    {
        // Works on the container's child manager, so the activity's own back stack is untouched.
        val manager = container.childFragmentManager
        if (clearStack)
        {
            // Popping everything immediately and inclusively empties the tab's stack
            // synchronously, before the new transaction is built.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // Must run before the transaction, while currentFragment is still the screen being left,
        // because the parent tag is taken from it.
        updateSkipOnBackParent(newFragment, skipOnBack)

        val tag = getFragmentTag(newFragment)
        Timber.d("Showing $tag in ${container.fragmentTag} (animation $animationType)")
        // The same tag names both the fragment and its back stack entry, which is what tag-based
        // popBackStack calls rely on.
        manager.beginTransaction()
            .replace(R.id.containerFragmentLayout, newFragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Opens the conversation [conversationId] at the message [messageId] (replying to
     * [replyToId]): the loaded conversation when [canOpenDirectly], else it is fetched first. A
     * failed fetch shows the error. Returns once the conversation was asked to open.
     */
    suspend fun openConversation(conversationId: Long, messageId: Long, replyToId: Long, canOpenDirectly: Boolean)
    {
        // A cached conversation is used only when canOpenDirectly is true; otherwise it is always
        // fetched.
        val loaded = if (canOpenDirectly) Conversations.findConversationById(conversationId) else null
        if (loaded != null)
        {
            loaded.goToMessageData = Conversation.GoToMessageData(messageId, replyToId)
            sendNavigationCommand(NavigateToChat(loaded))
            return
        }

        // Suspends until Conversations.getOrFetch answers. Both callbacks resume, so the caller
        // continues after success or after the error dialog. If the coroutine was cancelled, a
        // later resume is ignored.
        suspendCancellableCoroutine<Unit> { continuation ->
            Conversations.getOrFetch(
                subscriptionHandler,
                conversationId,
                onSuccess = MNConsumer<Conversation> { conversation ->
                    conversation.goToMessageData = Conversation.GoToMessageData(messageId, replyToId)
                    sendNavigationCommand(NavigateToChat(conversation))
                    continuation.resume(Unit)
                },
                onError = MNConsumer<CommandError> { error ->
                    DialogUtil.showError(error)
                    continuation.resume(Unit)
                }
            )
        }
    }

    // Example: A (not skipOnBack) shows B with skipOnBack, so B's parent becomes A; B shows C with
    // skipOnBack, so C inherits A. Back from C then pops straight to A, skipping B.
    fun updateSkipOnBackParent(frag: MBFragment, skipOnBack: Boolean)
    {
        Timber.v("Setting ${frag.fragmentTag} to skipOnBack: $skipOnBack")

        frag.isSkipOnBack = skipOnBack

        // With no current fragment, the flag is still set but parentTag is left unchanged.
        val current = currentFragment ?:
        return kotlin.run {
            Timber.d("Got a null currentFragment in "
                + "\"setSkipOnBack\":\n${DebugHelper.stackTrace}")
        }

        when
        {
            skipOnBack && !current.isSkipOnBack ->
            {
                // set the parent as current fragment
                val tag = if (isMainFragmentShowing() && !FullScreenContainerDialog.isShowing)
                {
                    mainFragment?.fragmentTag
                }
                else
                {
                    current.fragmentTag
                }

                Timber.v(frag.fragmentTag + " parent tag: " + tag)
                frag.parentTag = tag
            }
            // This branch applies whatever skipOnBack is, so a fragment opened from a skipped
            // screen always inherits that screen's parent. When neither branch matches, parentTag
            // is left as it was.
            current.isSkipOnBack ->
            {
                // this fragment should keep the current's parent
                Timber.v(frag.fragmentTag + " parent tag: " + current.parentTag)
                frag.parentTag = current.parentTag
            }
        }
    }

    // Forwarded only to a showing full-screen dialog; otherwise the intent is dropped.
    fun setReturnIntent(intent: Intent)
    {
        if (FullScreenContainerDialog.isShowing)
        {
            FullScreenContainerDialog.getInstance()?.setReturnIntent(intent)
        }
    }

    // Logs the nested back stack and added fragments at debug level, starting from the activity's
    // manager by default.
    @JvmOverloads
    fun printFragmentStack(manager: FragmentManager = MBApplication.getMainActivity().getSupportFragmentManager())
    {
        val builder = StringBuilder()
        builder.append("Fragment Stack:\n")
        appendFragmentManagerState(builder, manager, 4)
        Timber.d(builder.toString())
    }

    // Each attached fragment, then each fragment named by a back stack entry, is removed in its
    // own committed transaction.
    fun initialize(fragmentManager: FragmentManager)
    {
        // Remove all attached Fragments from the fragment manager
        fragmentManager.fragments.forEach {
            it?.let {
                fragmentManager.beginTransaction().remove(it).commit()
            }
        }

        for (i in 0 until fragmentManager.backStackEntryCount)
        {
            fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).name)?.let { fragment ->
                fragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

    fun registerMainFragment(frag: MainFragment?)
    {
        mainFragment = frag
    }

    fun unregisterMainFragment()
    {
        mainFragment = null
    }

    // Actions run in insertion order, and the list is cleared only after all have run.
    fun resumeCachedActivityUIActions()
    {
        pendingActivityActions.forEach { it.run() }
        pendingActivityActions.clear()
    }

    fun hasMainFragmentUIActions(): Boolean
    {
        return pendingMainFragmentActions.isNotEmpty()
    }

    // Runs the steps parked by resolveScreenContext in order, then clears them.
    fun resumeCachedMainFragmentUIActions()
    {
        pendingMainFragmentActions.forEach { it.run() }
        pendingMainFragmentActions.clear()
    }

    // True only for a registered main fragment whose view is available; registration alone is not
    // enough.
    fun isMainFragmentShowing(): Boolean
    {
        return mainFragment?.isViewAvailable == true
    }

    fun getMainFragment(): MainFragment?
    {
        return mainFragment
    }

    // Compares exact classes, so a subclass of classDef does not count.
    fun <T: MBFragment> isShowingFragment(classDef: Class<T>): Boolean = currentFragment?.javaClass == classDef

    // Returns the class of the fragment one entry below the top; e.g. with 3 entries it reads
    // index 1. Returns null with fewer than two entries or when no fragment carries that entry's
    // name.
    fun getPreviousFragmentClass(manager: FragmentManager): Class<out Fragment>?
    {
        if (manager.backStackEntryCount >= 2)
        {
            return manager
                .findFragmentByTag(
                    manager.getBackStackEntryAt(manager.backStackEntryCount - 2).name)?.javaClass
        }
        return null
    }
}
