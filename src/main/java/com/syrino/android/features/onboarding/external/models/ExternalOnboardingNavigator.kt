/*
 * Drives the external onboarding flow by keeping a stack of strategy instances and publishing the
 * active one through a state flow that observers can collect. Entry points first show the
 * container fragment and then push a strategy. Pop operations fall back to the next strategy down,
 * or to an abort strategy once the stack is empty. The stack and the flow are updated separately,
 * so the flow's value is not always the top of the stack. Checkout helpers store the chosen bundle
 * and plan on the shared onboarding credentials and then advance the active strategy.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.Companion.enumeratedType
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.onboarding.external.strategy.ExternalNoOpStrategy
import com.syrino.android.features.onboarding.external.strategy.exit.ExternalAbortStrategy
import com.syrino.android.features.onboarding.external.strategy.exit.ExternalPointOfNoReturnStrategy
import com.syrino.android.features.payments.PlanAboutLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * The primary workhorse of the External Onboarding system. It provides convenience
 * methods for navigating the app to the various launching points, control
 * strategy flow, and handle the associated screen flow when moving back
 * and forth between screens in a strategy.
 */
class ExternalOnboardingNavigator
{
    companion object
    {
        // Used by previousStrategy to reach the entry one below the top: takeLast(2).first() on
        // [A, B, C] gives B.
        private const val previousStrategyDepth = 2

        // Shows a fresh container fragment; animated maps to animation type 1 and non-animated to
        // 0. With clearStacking true the fragment back stack is cleared first.
        internal fun launchContainer(clearStacking: Boolean, animated: Boolean)
        {
            Timber.d("Launching Onboarding Container...")
            val fragment = ExternalOnboardingContainerFragment()
            FragmentNavigator.showFragment(fragment, clearStack = clearStacking, animationType = if (animated) 1 else 0)
        }
    }

    // region StrategyStack
    private val strategyStack = arrayListOf<BaseExternalStrategy>()
    // Gives Java callers the accessor name hasStrategy instead of the default getter name.
    @get:JvmName("hasStrategy")
    val hasStrategy : Boolean get() { return strategyStack.isNotEmpty() }

    // Empties only the stack. The flow keeps whatever strategy it last published, so
    // currentStrategy still returns that instance.
    fun clearStrategyStack()
    {
        Timber.d("Cleaning up the Strategy stack")
        strategyStack.clear()
    }

    // Reads the flow, not the stack. Before any strategy begins it is an ExternalNoOpStrategy, and
    // after a silent pop it can be an instance that is no longer stacked.
    val currentStrategy : BaseExternalStrategy get() { return strategy.value }
    val currentStrategyType : ExternalOnboardingStrategy get() { return currentStrategy.enumeratedType }
    // Scans from the top for the nearest prime strategy, so bypass entries stacked above it are
    // skipped. Returns NONE when no prime strategy is stacked.
    val currentPrimeStrategyType : ExternalOnboardingStrategy
        get()
        {
            return strategyStack
                .lastOrNull { it.enumeratedType.isPrimeStrategy() }
                ?.enumeratedType
                ?: ExternalOnboardingStrategy.NONE
        }

    // True when there is a strategy below the top to return to, or when the active strategy can
    // still step back within its own screens.
    val hasNavigationHistory: Boolean
        get()
        {
            val hasStackDepth = strategyStack.size > 1
            return hasStackDepth || currentStrategy.canGoBack()
        }

    // Lists the stacked prime strategies, bottom to top, without the topmost one. For primes [P1,
    // P2, P3] it yields [P1, P2]. With zero or one prime it yields an empty list.
    private val currentPrimeStrategies : List<BaseExternalStrategy>
        get()
        {
            return strategyStack
                .filter { it.enumeratedType.isPrimeStrategy() }
                .toMutableList()
                .apply { removeLastOrNull() }
        }

    // Last entry of currentPrimeStrategies, which is the second-highest prime strategy: P2 for
    // primes [P1, P2, P3]. Returns NONE when fewer than two prime strategies are stacked.
    val previousPrimeStrategyType : ExternalOnboardingStrategy
        get()
        {
            return currentPrimeStrategies
                .lastOrNull()
                ?.enumeratedType
                ?: ExternalOnboardingStrategy.NONE
        }

    // Returns NONE with fewer than two stacked entries. Otherwise it reports the type of the entry
    // directly below the top.
    val previousStrategy : ExternalOnboardingStrategy
        get()
        {
            return if (strategyStack.size < previousStrategyDepth)
                ExternalOnboardingStrategy.NONE
            else
                strategyStack
                    .takeLast(previousStrategyDepth)
                    .first()
                    .currentStrategyType
        }

    // Does nothing on an empty stack, because inserting at index size - 1 would then be -1.
    fun markPointOfNoReturn()
    {
        if (strategyStack.isEmpty())
            return

        Timber.d("Marking point of no return in strategy stack...")
        val pointOfNoReturn = ExternalPointOfNoReturnStrategy()
        // Inserts the marker below the current top instead of above it, so the running strategy
        // stays on top: [A, B] becomes [A, marker, B].
        strategyStack.add(strategyStack.size - 1, pointOfNoReturn)
    }
    // endregion

    // region StrategyFlow
    private val strategy = MutableStateFlow<BaseExternalStrategy>(ExternalNoOpStrategy())

    // Exposes the mutable flow itself, so callers can also set the active strategy directly.
    val currentStrategyFlow : MutableStateFlow<BaseExternalStrategy> get() { return strategy }
    // endregion

    // region Strategy Management
    fun popCurrentStrategySilent()
    {
        // Removes the top without updating the flow or resuming anything. Does nothing on an empty
        // stack.
        strategyStack.removeLastOrNull()
    }

    // After the pop, the new top becomes active and is resumed rather than begun. If nothing is
    // left, an abort strategy is begun and published in its place. The abort strategy is not
    // pushed onto the stack.
    fun popCurrentStrategy()
    {
        popCurrentStrategySilent()

        // Publishes before calling resume(), so resume() runs on the instance the flow already
        // holds.
        if (strategyStack.isNotEmpty())
        {
            strategy.value = strategyStack.last()
            strategy.value.resume()
        }

        if (!hasStrategy)
        {
            val noOp = ExternalAbortStrategy()
            noOp.begin()
            strategy.value = noOp
        }
    }

    /**
     * Begins a new strategy, whether that strategy is a bypass or prime strategy.
     * Optionally provide a launching screen type to start at a precise screen
     * in the strategy.
     */
    fun beginStrategy(
        strategy: ExternalOnboardingStrategy,
        from: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false,
    )
    {
        Timber.d("Beginning New Strategy: $strategy...")
        // The instance is created before any stack change, so an exception here leaves the stack
        // untouched.
        val newStrategyInstance = strategy.createStrategyInstance()

        val strategies = strategyStack
        // Optionally pop off the strategy on top of the stack right before
        // adding the new strategy.
        if (popCurrent)
        {
            strategies.removeLastOrNull()
        }

        strategies.add(newStrategyInstance)
        // Published before begin(from) runs. The dedup check below reads currentStrategyType and
        // currentStrategy, which must already refer to this new instance.
        this.strategy.value = newStrategyInstance
        newStrategyInstance.begin(from)

        if (deDup)
        {
            // Run a deduplication scan on the 3rd from last strategy in stack.
            // If it matches the current strategy type and already holds the
            // current screen, remove it.
            val possibleDupeIndex = strategies.lastIndex - 2
            // Worked example: after the push the stack is [A, B, C, New], so lastIndex is 3 and
            // the candidate index is 1 (B). B is removed only if it has New's type and its screen
            // stack already holds New's current screen. With fewer than three entries getOrNull
            // returns null and nothing is removed.
            val isAlreadyInStack = strategies.getOrNull(possibleDupeIndex)?.let { candidate ->
                candidate.enumeratedType == currentStrategyType
                    && candidate.hasScreenTypeInStack(currentStrategy.currentScreenType)
            } ?: false

            if (isAlreadyInStack)
            {
                strategies.removeAt(possibleDupeIndex)
            }
        }
    }

    // The default bypassToStrategy is evaluated at call time, before the push, so it names the
    // strategy that was active when the bypass started. The bypass fields are set before begin()
    // so that begin() can read them. The instance is published only after it has begun.
    fun beginBypassStrategy(
        strategy: ExternalOnboardingStrategy,
        bypassToScreen: ExternalOnboardingScreen,
        bypassToStrategy: ExternalOnboardingStrategy = currentStrategyType,
        bypassFinishedCallback: MNAction? = null,
    )
    {
        Timber.d("Beginning New Bypass Strategy: $strategy...")
        val newStrategyInstance = strategy.createStrategyInstance()
        strategyStack.add(newStrategyInstance)
        newStrategyInstance.bypassReturnTargetScreen = bypassToScreen
        newStrategyInstance.bypassReturnTargetStrategy = bypassToStrategy
        newStrategyInstance.bypassFinishedHandler = bypassFinishedCallback
        newStrategyInstance.begin()

        this.strategy.value = newStrategyInstance
    }

    // Same sequence as beginBypassStrategy, but with NONE as the return screen and return
    // strategy, so only the callback is set for when the bypass finishes.
    fun beginBypassStrategyWithCallback(
        strategy: ExternalOnboardingStrategy,
        bypassFinishedCallback: MNAction,
    )
    {
        Timber.d("Beginning New Bypass with Callback Strategy: $strategy")
        val newStrategyInstance = strategy.createStrategyInstance()
        strategyStack.add(newStrategyInstance)
        newStrategyInstance.bypassReturnTargetScreen = ExternalOnboardingScreen.NONE
        newStrategyInstance.bypassReturnTargetStrategy = ExternalOnboardingStrategy.NONE
        newStrategyInstance.bypassFinishedHandler = bypassFinishedCallback
        newStrategyInstance.begin()

        this.strategy.value = newStrategyInstance
    }
    // endregion

    // region Launch Points
    fun beginLaunch()
    {
        // The container fragment is shown on top of the current back stack. The strategy stack is
        // not cleared, so this strategy is pushed above any existing entries.
        launchContainer(clearStacking = false, animated = true)

        Timber.d("Starting Onboarding (Single-Tenant)...")
        beginStrategy(ExternalOnboardingStrategy.LAUNCH_SINGLE_TENANT)
    }

    fun beginRelaunch()
    {
        // Drops every earlier strategy so that sign-in becomes the only entry. The fragment back
        // stack, however, is kept, because clearStacking is false.
        strategyStack.clear()
        launchContainer(clearStacking = false, animated = true)

        Timber.d("Restarting Onboarding (Single-Tenant)...")
        beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
    }

    fun beginCompletion()
    {
        Timber.d("Starting Completion Strategy...")

        // Name confirmation is checked first, so it takes priority over the network check.
        if (User.current().needsToConfirmName)
        {
            Timber.d("Starting SSO Completion Strategy...")
            launchContainer(clearStacking = true, animated = true)
            beginStrategy(ExternalOnboardingStrategy.SSO_COMPLETION)
        }
        else if  (AppSession.hasCurrentNetwork)
        {
            launchContainer(clearStacking = true, animated = true)
            beginStrategy(ExternalOnboardingStrategy.COMPLETION)
        }
        else
        {
            // Release builds only log here and show nothing. Debug builds throw so that the
            // missing precondition is noticed.
            Timber.e("Begin Completion invoked without having a current network set!")

            if (Config.isDebug)
                throw IllegalStateException("Current Network Required!")
        }
    }

    /**
     * Entry point for the chooser flow, which is not available on a single
     * tenant build.
     */
    fun beginChooser()
    {
        // Always fails: release builds log only, and debug builds throw.
        Timber.e("Cannot join a different network on a single-tenant build!")

        if (Config.isDebug)
            throw IllegalStateException("Multi-Tenant Build Required!")
    }
    // endregion

    // region Strategy Specific Entry Points
    fun beginMembershipStatus()
    {
        Timber.d("Starting Membership Status Strategy...")

        // Like the other entry points, the precondition is checked before the container is shown.
        // A failed check therefore leaves the screen and the stack unchanged.
        if (AppSession.hasCurrentUser)
        {
            launchContainer(clearStacking = true, animated = true)
            beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }
        else
        {
            Timber.e("Begin Membership Status invoked without having a current user!")

            if (Config.isDebug)
                throw IllegalStateException("Current User Required!")
        }
    }

    fun beginNetworkSignIn()
    {
        // Sign-in requires an intermediate network to be set. Without one, release builds only log
        // a warning.
        if (Network.hasIntermediate())
        {
            Timber.d("Launching Network Back In...")
            launchContainer(clearStacking = true, animated = true)
            beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
        }
        else
        {
            Timber.w("Begin Network Sign In was invoked without an intermediate network set!")

            if (Config.isDebug)
                throw IllegalStateException("Intermediate Network Required!")
        }
    }

    fun beginNetworkSignUp()
    {
        // Same intermediate-network precondition as sign-in, with the same debug-only throw.
        if (Network.hasIntermediate())
        {
            Timber.d("Launching Network Sign Up...")
            launchContainer(clearStacking = true, animated = true)
            beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_UP)
        }
        else
        {
            Timber.w("Begin Network Sign Up was invoked without an intermediate network set!")

            if (Config.isDebug)
                throw IllegalStateException("Intermediate Network Required!")
        }
    }

    fun beginNetworkCreate()
    {
        // Always fails: release builds log only, and debug builds throw.
        Timber.w("Begin Network Create was invoked from a single tenant build!")

        if (Config.isDebug)
            throw IllegalStateException("Multi-Tenant Build Required!")
    }
    // endregion

    // region Bypass Strategies
    /**
     * Starts the Plan Modification strategy for payment recovery on a fresh
     * strategy stack.
     */
    fun beginPaymentRecovery()
    {
        Timber.d("Beginning Payment Recovery Flow...")

        // Both the fragment back stack and the strategy stack are cleared, so plan modification
        // becomes the only stacked strategy.
        launchContainer(clearStacking = true, animated = true)
        clearStrategyStack()

        beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
    }

    fun launchPlanAbout(
        onResult: MNConsumer<Boolean>,
        bundle: BundleThinData,
        bundleInviteToken: String? = null,
    )
    {
        Timber.d("Launching Plan About UI...")

        // A non-external bundle opens no UI and reports success (true) at once.
        if (bundle.isExternalBundle.not())
        {
            Timber.w("Launch Plan About invoked with a non-external bundle type!")
            onResult.accept(true)
            return
        }

        // Errors report false and dismissal reports true. The strategy stack is not changed here.
        PlanAboutLauncher
            .forBundle(bundle)
            .withBundleInviteToken(bundleInviteToken)
            .withErrorHandler { onResult.accept(false) }
            .withDismissHandler { onResult.accept(true) }
            .go()
    }
    // endregion

    // region Checkout
    fun beginOrContinuePlanSelection(
        bundleFull: BundleData,
        plan: PlanData,
        onSuccess: MNAction,
        onFailure: MNConsumer<CommandError>,
    )
    {
        // The bundle and plan are stored before any goForward() call, so the next screen can read
        // the new selection.
        val userCredentials = ExternalOnboarding.userCredentials
        userCredentials.setBundlePlanAndInviteToken(bundleFull, plan)

        // Forward movement happens immediately unless the intermediate network is paid and a user
        // is signed in. Only that combination can require a status refresh.
        val isPaidForCurrentUser = Network.intermediate(true).isPaid() && AppSession.hasCurrentUser

        if (!isPaidForCurrentUser)
        {
            // Move forward on the current strategy with the latest bundle and
            // plan we selected for.
            ExternalOnboarding.navigator.currentStrategy.goForward()
            onSuccess.run()

            return
        }

        // If this is a paid network and the user is switching bundles or
        // modifying the plan, call into a status refresh before moving forward.
        val isMustReloadStatus = userCredentials.switchingBundles
            || AppSession.membershipStatus.isSwitchingBundles
            || ExternalOnboarding.navigator.currentStrategyType == ExternalOnboardingStrategy.PLAN_MODIFICATION

        if (isMustReloadStatus)
        {
            // Moving forward happens inside the refresh callback, so on failure the strategy stays
            // on its current screen. onSuccess runs only after the refresh completes successfully.
            AppSession.membershipStatus.refreshMembershipStatus(
                FragmentNavigator.getSubscriptionHandler(),
                {
                    ExternalOnboarding.navigator.currentStrategy.goForward()
                    onSuccess.run()
                },
                { error -> onFailure.accept(error) },
            )
        }
        else
        {
            // No refresh is needed, so the strategy advances and onSuccess runs synchronously.
            ExternalOnboarding.navigator.currentStrategy.goForward()
            onSuccess.run()
        }
    }
    // endregion
}
