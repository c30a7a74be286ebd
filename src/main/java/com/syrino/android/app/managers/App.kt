/*
 * Keeps one integer app state and drives boot, refresh, error screens and session changes from it.
 * Every change to that state goes through the private setter of currentState, which logs the old
 * and new display strings. The error entry points share a guard: once the state is 888 or 999 they
 * return early, so the first error screen shown stays up. initialFetch and refresh are the paths
 * that accept 888 and reset it to 100 before running a ChainedExecutor of fetch tasks. Boot runs
 * through continueBoot, which fetches config with a BootConsumer, and finishBoot, which branches
 * on the session state into membership validation, terminal failure or a reroute callback.
 */
package com.syrino.android.app.managers

import app.callbacks.DispatchingConsumer
import app.callbacks2.CompletionCallback
import app.callbacks2.SessionResultConsumer
import app.dispatch3.DeferredAction
import app.dispatch3.DismissHandler
import app.events.UnifiedResponseConsumer
import app.onboarding.callbacks.NavigationAction
import app.session.flow.BootConsumer
import app.session.flow.ConversationSyncCoroutine
import app.session.flow.ErrorLoggingConsumer
import app.session.flow.RefreshConsumer
import app.session.flow.ResultHandler
import app.session.flow.TaggedConsumer
import feed.callbacks.ConversationActionConsumer

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppState
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.reviews.AppReviewHelper
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.dialogs.SignedOutDialog
import com.syrino.android.ui.screens.ErrorFragment

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.system.exitProcess

import kotlinx.coroutines.launch

import timber.log.Timber

object App {
    // 100 = normal, 20 = pre-normal, 888 = error, 999 = failed
    @JvmStatic
    @set:JvmName("updateCurrentState")
    var currentState = 0
        /**
         * Private, so outside code changes the state only through setCurrentState or the methods
         * below. The JVM setter is renamed to updateCurrentState so it does not clash with the
         * setCurrentState(int) method declared next.
         */
        private set(value)
        {
            // Both strings are built before the assignment, so `from` still reads the old value of
            // field.
            val to = AppState.getDisplayString(value)
            val from = AppState.getDisplayString(field)
            Timber.d("State Change: [${from}] --> [${to}]")
            field = value
        }

    /** Moves the app to [state]; used by the boot and session steps. */
    @JvmStatic
    fun setCurrentState(state: Int)
    {
        // Assigns through the private setter, so calls from the boot and session steps are logged
        // like internal changes.
        currentState = state
    }

    /**
     * Each flag compares against one code and is recomputed on every read, so it reflects the
     * latest state.
     */
    @JvmStatic
    val isNormalState get() = currentState == 100
    @JvmStatic
    val isErrorState get() = currentState == 888
    @JvmStatic
    val isFailedState get() = currentState == 999
    @JvmStatic
    val isPreNormalState get() = currentState == 20

    /**
     * Starts as FOLLOW_SYSTEM and is only stored here.
     */
    @JvmStatic var appContrastMode = AppContrastMode.FOLLOW_SYSTEM

    @JvmStatic
    fun beginBoot()
    {
        Timber.d("Starting Boot Initialization...")
        ExternalOnboarding.getNavigator().beginLaunch()
    }

    @JvmStatic
    fun beginConnectionLost()
    {
        Timber.d("Launching Connection Lost Message...")
        // Leaves any error or failed screen already showing in place instead of stacking a second
        // one.
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // 888 is one of the states that refresh and initialFetch accept and reset to 100.
        currentState = 888
        AppUtil.closeGlobalLoadingDialogs()

        FragmentNavigator.showFragment(
            ErrorFragment.create(
                MNString.fromStringRes(R.string.connection_lost_message),
                ErrorFragment.ResolutionAction.RELAUNCH),
            true)
    }

    @JvmStatic
    fun beginCrash(exception: Throwable)
    {
        Timber.e("============================")
        Timber.e(" APPLICATION CRASH DETECTED ")
        Timber.e("============================")
        Timber.e(exception)
        // Records 999 before the activity is finished and the process ends.
        currentState = 999
        AppUtil.closeGlobalLoadingDialogs()

        // The ?. call skips finish when there is no main activity, so exitProcess is still
        // reached.
        MBApplication.getMainActivity()?.finish()

        // Ends the JVM with a nonzero status, so nothing after this line runs.
        exitProcess(1)
    }

    @JvmStatic
    fun beginErrorResolution(
        handler: SubscriptionHandler,
        error: CommandError,
        onSuccess: MNConsumer<Boolean>,
        onError: MNConsumer<CommandError>)
    {
        // With a secondary activity in front, the error is stored on MBApplication and the main
        // activity is finished. Nothing further runs here.
        if (MBApplication.isSecondaryActivityActive())
        {
            MBApplication.setDeferredCommandErrorForResolution(error)

            MBApplication.getMainActivity().finish()
            return
        }

        // This method checks the error states but does not set 888 itself.
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Error Resolution Failed: Already in an error or failed state!")
            return
        }

        // Clears deep-link state before the network refresh starts.
        DeepLinkManager.clearAndReset()

        val initialDeferred = DeferredAction(handler, error, onSuccess, onError)
        val onFailure = ErrorLoggingConsumer<CommandError>(onError, error, 2)
        // On success the refresh calls the DeferredAction built from the same handler, error and
        // callbacks. On failure ErrorLoggingConsumer receives onError and the original error.
        Network.current().refresh(handler,  initialDeferred, onFailure)
    }

    @JvmStatic
    fun beginMaintenance(handler: SubscriptionHandler)
    {
        Timber.d("Launching Maintenance Message...")
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // The state becomes 888 before the message is fetched, so later error entry points return
        // early until a refresh clears it.
        currentState = 888

        val result = ResultHandler<String>(2)

        // With no configured URL the handler is fed directly, so the same ResultHandler runs with
        // or without a request.
        if (AppConfig.hasMaintenanceMessageUrl)
            NetworkPresenter.getMaintenanceMessage(handler, AppConfig.maintenanceMessageUrl, result)
        else result.accept("")
    }

    @JvmStatic
    fun beginPaymentResolution(
        handler: SubscriptionHandler,
        error: CommandError,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        Timber.d("Beginning Payment Resolution...")

        // Same deferral as beginErrorResolution: store the error, finish the main activity and
        // stop.
        if (MBApplication.isSecondaryActivityActive())
        {
            MBApplication.setDeferredCommandErrorForResolution(error)

            MBApplication.getMainActivity().finish()
            return
        }

        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Payment Resolution Failed: Already in an error or failed state!")
            return
        }

        // Each failed precondition from here down calls onError with the unchanged error and
        // returns without touching the state.
        if (!error.isStatus(402))
        {
            Timber.w("Payment Resolution Failed: The error isn't an HTTP 402: ${error.status} (${error.message})")
            MNCallback.safeInvoke(onError, error)
            return
        }

        if (!error.hasOriginatingSpaceId())
        {
            Timber.w("Payment Resolution Failed: Space ID missing from the provided error: ${error.message}")
            MNCallback.safeInvoke(onError, error)
            return
        }

        if (!Network.hasCurrent())
        {
            Timber.w("Payment Resolution Failed: Current network required: ${error.message}")
            MNCallback.safeInvoke(onError, error)
            return
        }

        DeepLinkManager.clearAndReset()

        // Branch order matters: a space that is the current network is refreshed as the network,
        // even if the user is also a SolmeBex member of it.
        when
        {
            error.isOriginatingSpaceCurrentNetwork ->
            {
                Timber.d("Starting Payment Resolution for Network: ${error.originatingSpaceId}")

                Network.current().refresh(
                    handler,
                    DeferredAction(handler, error, onSuccess, onError),
                    ErrorLoggingConsumer<CommandError>(onError, error, 0))
            }
            // Refreshes only the originating space. DispatchingConsumer receives the handler,
            // error and both callbacks.
            User.current().isSolmeBexMember(error.originatingSpaceId) ->
            {
                Timber.d("Starting Payment Resolution for Space ${error.originatingSpaceId}")

                SolmeBex.refresh(
                    handler,
                    error.originatingSpaceId,
                    DispatchingConsumer(handler, error, onSuccess, onError),
                    ErrorLoggingConsumer<CommandError>(onError, error, 1))
            }
            else ->
            {
                Timber.d("Space ${error.originatingSpaceId} needs to be purchased, showing Space About popup!")

                // The About popup's success and error handlers are the caller's own callbacks.
                ContentController.selectSpaceIdForAboutPopup(error.originatingSpaceId)
                    .withSuccessHandler(onSuccess)
                    .withErrorHandler(onError)
                    .go()
            }
        }
    }

    @JvmStatic
    fun beginSessionExpired(
        handler: SubscriptionHandler,
        error: CommandError,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        Timber.d("Beginning Expired Session Resolution...")

        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // The state becomes 888 before the token check, so the missing-token branch also leaves
        // the app in 888 until a refresh or initialFetch resets it.
        currentState = 888

        if (!AppSession.hasUserToken(AppSession.currentNetwork.id))
        {
            Timber.d("Missing User Token. Bubbling Error Up.")
            MNCallback.safeInvoke(onError, error)
            return
        }

        val signedOutDialog = SignedOutDialog()
        // onSuccess is wired to the dialog's dismissal through DismissHandler, so it runs only
        // after the dialog closes.
        signedOutDialog.addOnDismissListener(DismissHandler(handler, onSuccess))

        FragmentNavigator.showDialog(signedOutDialog)
    }

    @JvmStatic
    @JvmOverloads
    fun beginTerminalFailure(message: String = "")
    {
        Timber.d("Launching Terminal Failure Message...")
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }
        currentState = 888
        AppUtil.closeGlobalLoadingDialogs()

        FragmentNavigator.showFragment(
            ErrorFragment.create(
                if (message.isNotBlank()) MNString.fromString(message) else MNString.fromStringRes(R.string.terminal_failure_message),
                ErrorFragment.ResolutionAction.RELAUNCH),
            true)
    }

    @JvmStatic
    fun beginUpgradeRequired(message: String)
    {
        Timber.d("Launching Upgrade Required Message...")
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }
        // Unlike the other screens, this one sets 999. Both `refresh` and `initialFetch` reject it
        // with false.
        currentState = 999
        // As in the other error screens, open loading dialogs are closed before the error fragment
        // is shown.
        AppUtil.closeGlobalLoadingDialogs()

        FragmentNavigator.showFragment(
            ErrorFragment.create(
                MNString.fromString(message),
                ErrorFragment.ResolutionAction.FORCE_UPGRADE),
            true)
    }

    @JvmStatic
    fun initialFetch(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean>)
    {
        Timber.d("Performing Initial Fetch...")
        // 999 and the state 1 set by initialize are rejected. For example, after finishBoot sets 3
        // the fetch proceeds, but after beginCrash or beginUpgradeRequired it reports false.
        if (!currentState.isEqualAny(3, 10, 20, 100, 888))
        {
            Timber.w("Fetch Halted: Invalid Application Manager State: ${AppState.getDisplayString(currentState)}")
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        // Resetting 888 to 100 lets a fetch started from an error screen leave that state.
        if (currentState == 888)
        {
            Timber.d("Clearing Error State for Fetch...")
            currentState = 100
        }

        // Resets DateTimeFormat's lookup before any data is fetched.
        DateTimeFormat.resetLookup()

        // Tasks are added in this order: network, SolmeBex collections, user, then content, and
        // the chain is executed in the order tasks were added.
        val chain = ChainedExecutor().apply {
            addTask(ChainedExecutor.ChainedTask(
                "Fetch Network",
                true,
                RefreshConsumer(handler, 5)))

            addTask(ChainedExecutor.ChainedTask(
                "Fetch SolmeBex Collections (Optional)",
                true,
                RefreshConsumer(handler, 0)))

            addTask(ChainedExecutor.ChainedTask(
                "Fetch User",
                true,
                RefreshConsumer(handler, 1)))

            addTask(ChainedExecutor.ChainedTask(
                "Fetch Content",
                true,
                ConversationActionConsumer(3)))
        }

        // Both outcomes end in onComplete, through CompletionCallback on success and
        // SessionResultConsumer on failure.
        val onSuccess = CompletionCallback(1, onComplete)
        val onFailure = SessionResultConsumer<CommandError>(21, onComplete)

        chain.execute(onSuccess, onFailure)
    }

    @JvmStatic
    fun initialize()
    {
        Timber.d("Initializing Application...")

        Timber.d("Initial Housekeeping...")
        SharedPrefUtil.deprecateUnusedFields()
        HtmlComponent.clearCacheAndCookies()
        TimeKeeper.getInstance().markSystemBootDelta()

        Timber.d("Global Model Initialization...")
        AppModel.getInstance().initialize()

        Timber.d("Initialization Complete!")
        // Set only after housekeeping and the global model initialize without throwing.
        currentState = 1
    }

    @JvmStatic
    fun launchAppCore(initialLaunch: Boolean)
    {
        Timber.d("Launching Application Core... Initial launch = $initialLaunch")

        // Without a logged-in session the core is not launched, the state is not set to 100, and
        // the terminal failure screen is shown.
        if (!AppSession.isLoggedIn())
        {
            Timber.e("User Session Required to Launch Core!")

            beginTerminalFailure()
            return
        }

        // 100 is set before any of the fetches below start.
        currentState = 100

        // Only an initial launch counts as an app start for review tracking.
        if (initialLaunch) AppReviewHelper.trackAppStart()

        ExternalOnboarding.clear()

        Network.current().apply {
            fetchSolmeBexCollections(
                MBApplication.getMainActivity(),
                NavigationAction(8),
                UnifiedResponseConsumer(29))
        }

        // The true argument is passed on every core launch.
        Network.current().eventFeature.checkForLiveEvents(true)

        // Gift definitions are fetched only for networks with gamification enabled.
        if (Network.current().isGamificationEnabled) {
            Network.current().fetchGiftDefinitions(
                MBApplication.getMainActivity(),
                NavigationAction(8),
                ResultHandler(0))
        }

        NotificationManager.refresh()
        // Conversation sync runs as a coroutine on the application scope, so it is not tied to
        // this call.
        MBApplication.getScope().launch { ConversationSyncCoroutine() }

        // The mode passed to showFragment is 0 on initial launch and 1 otherwise.
        val mode = if (initialLaunch) 0 else 1
        FragmentNavigator.showFragment(MainFragment(), true, mode)
    }

    @JvmStatic
    @JvmOverloads
    fun leaveNetwork(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<Boolean> = ResultHandler(1))
    {
        Timber.d("Removing User ${User.current().email} (${User.current().id}) from Network ${Network.current().id}")
        // The caller's onComplete receives the result through SessionResultConsumer. Without one,
        // a ResultHandler(1) is used.
        AppSession.terminateAccount(handler, SessionResultConsumer(23, onComplete))
    }

    @JvmStatic
    @JvmOverloads
    fun reboot(
        handler: SubscriptionHandler,
        onResult: MNConsumer<Boolean>,
        showError: Boolean = true)
    {
        // The cast lets the TaggedConsumer, which carries onResult and showError, be passed where
        // a config-result consumer is expected.
        AppConfig.fetch(
            handler,
            TaggedConsumer(handler, onResult, showError, 0) as MNConsumer<AppConfigResult>)
    }

    @JvmStatic
    @JvmOverloads
    fun refresh(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<Boolean>,
        refreshContent: Boolean = true,
        refreshUser: Boolean = false,
        refreshNetwork: Boolean = false,
        refreshConfig: Boolean = false)
    {
        Timber.d("Performing General Refresh...")
        // Only 100 and 888 may refresh. The error state is reset to 100 before the chain runs,
        // so a refresh is how the app leaves an error screen. The failed state 999 is rejected.
        if (!currentState.isEqualAny(100, 888))
        {
            Timber.w("Refresh Halted: Invalid Application Manager State: ${AppState.getDisplayString(currentState)}")
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        if (currentState == 888)
        {
            Timber.d("Clearing Error State for Refresh...")
            currentState = 100
        }

        DateTimeFormat.resetLookup()

        // Only flagged groups are added, always in the order config, network, user, content. With
        // the defaults only the content tasks are queued, and the live events task is added only
        // when the EVENTS flag is on.
        val chain = ChainedExecutor().apply {
            if (refreshConfig) {
                addTask(ChainedExecutor.ChainedTask(
                    "Refresh App Config",
                    true,
                    RefreshConsumer(handler, 2)))
            }

            if (refreshNetwork) {
                addTask(ChainedExecutor.ChainedTask(
                    "Refreshing Network",
                    true,
                    RefreshConsumer(handler, 3)))
            }

            if (refreshUser) {
                addTask(ChainedExecutor.ChainedTask(
                    "Refreshing User",
                    true,
                    RefreshConsumer(handler, 4)))
            }

            if (refreshContent) {
                addTask(ChainedExecutor.ChainedTask(
                    "Refresh Conversations",
                    true,
                    ConversationActionConsumer(4)))

                addTask(ChainedExecutor.ChainedTask(
                    "Refresh Notifications",
                    true,
                    ConversationActionConsumer(5)))

                // Unlike the other tasks, this one passes false to ChainedTask.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.EVENTS)) {
                    addTask(ChainedExecutor.ChainedTask(
                        "Checking for Live Events",
                        false,
                        ConversationActionConsumer(6)))
                }
            }
        }

        // Success and failure both report to onComplete.
        val successHandler = CompletionCallback(5, onComplete)
        val errorHandler = SessionResultConsumer<CommandError>(29, onComplete)

        chain.execute(successHandler, errorHandler)
    }

    @JvmStatic
    @JvmOverloads
    fun signOut(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<Boolean> = UnifiedResponseConsumer(28))
    {
        Timber.d("Sign Out User ${User.current().email} (${User.current().id}) from Network ${Network.current().id}")

        // onComplete defaults to UnifiedResponseConsumer(28) and receives the result through
        // SessionResultConsumer.
        AppSession.terminateSession(handler, true, SessionResultConsumer(26, onComplete))
    }

    @JvmStatic
    fun switchToNetwork(
        handler: SubscriptionHandler,
        networkId: Long,
        onComplete: MNConsumer<Boolean>)
    {
        Timber.d("Switching to Network $networkId")
        Timber.e("Switch To Network was invoked on a Single Tenant Application Build!")
        // Reports false without switching, logging or not, whatever networkId is.
        MNCallback.safeInvoke(onComplete, false)
    }

    fun beginMembershipValidation(
        handler: SubscriptionHandler?,
        onValidation: MNConsumer<Boolean>)
    {
        Timber.d("Beginning User Membership Validation...")
        AppSession.membershipStatus.diagnose(
            handler,
            SessionResultConsumer(24, onValidation),
            SessionResultConsumer(25, onValidation))
    }

    fun continueBoot(
        handler: SubscriptionHandler?,
        onRerouted: MNConsumer<Boolean>)
    {
        val currentFragment = FragmentNavigator.getCurrentFragmentNonDialog()
        // An unexpected caller only produces a warning. The boot still continues.
        if (!(currentFragment is ExternalOnboardingContainerFragment))
            Timber.w("Continue Boot invoked from unexpected UI: $currentFragment")

        Timber.d("Continuing Boot Initialization...")
        AppConfig.fetch(handler, BootConsumer(handler, onRerouted))
    }

    fun finishBoot(
        handler: SubscriptionHandler?,
        onRerouted: MNConsumer<Boolean>)
    {
        // 3 is one of the states initialFetch accepts, so a fetch can run after any branch below.
        currentState = 3

        when (AppSession.getCurrentState())
        {
            // onRerouted(true) runs before the terminal failure screen. In the else branch the
            // order is reversed.
            10 ->
            {
                Timber.d("Single-Tenant Target Network is Gone!")
                onRerouted.accept(true)
                beginTerminalFailure()

                FirebaseUtils.cancelMonitor("app_launch_time")
            }
            // The only branch that keeps the app_launch_time monitor running.
            100 ->
            {
                Timber.d("Resuming Last Session...")
                beginMembershipValidation(
                    handler,
                    SessionResultConsumer(22, onRerouted))
            }
            11 ->
            {
                Timber.d("User Session Expired...")
                // The current network is demoted before onRerouted(false) is called.
                AppSession.demoteCurrentNetwork()
                onRerouted.accept(false)

                FirebaseUtils.cancelMonitor("app_launch_time")
            }
            else ->
            {
                Timber.e("Unexpected Session State on Boot! Session Error Code: ${AppSession.getCurrentState()}")
                // From state 3 the error guard passes, so beginTerminalFailure moves the state to
                // 888.
                beginTerminalFailure()
                onRerouted.accept(true)

                FirebaseUtils.cancelMonitor("app_launch_time")
            }
        }
    }
}
