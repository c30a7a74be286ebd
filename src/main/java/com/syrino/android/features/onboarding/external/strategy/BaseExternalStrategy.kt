/*
 * Tracks one onboarding flow's screen history and publishes the visible screen with its transition
 * direction. Each navigate call edits screenStack first and then emits the new top screen through
 * currentScreen, so the stack's last entry and the emitted screen stay in step. When backing out
 * or resuming leaves the stack empty, control passes to ExternalOnboarding.navigator, which pops
 * the whole strategy. Bypass flows use the three bypass fields to decide, in finishBypass, whether
 * to restart a stored strategy or to pop silently before running the stored callback.
 */
package com.syrino.android.features.onboarding.external.strategy

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.onboarding.external.models.ExternalEmptyOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

abstract class BaseExternalStrategy
{
    data class ScreenState(val screen : ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
                           val transition : ScreenTransition = ScreenTransition.FORWARD)

    // Starts at NONE with FORWARD and changes only when a navigate, resume or
    // navigateBackToPrevious call assigns a new ScreenState.
    val currentScreen = MutableStateFlow(ScreenState())

    val currentScreenType: ExternalOnboardingScreen get() = currentScreen.value.screen

    val currentStrategyType: ExternalOnboardingStrategy
        get() = ExternalOnboardingStrategy.getEnumeratedType(this)

    // Ordered history where the last entry is the screen currently shown; an empty stack means the
    // strategy has nothing left to show.
    val screenStack = mutableListOf<ExternalOnboardingScreen>()

    var bypassReturnTargetStrategy = ExternalOnboardingStrategy.NONE
    var bypassReturnTargetScreen = ExternalOnboardingScreen.NONE
    // Read only by finishBypass, which runs it after navigating in both of its branches.
    var bypassFinishedHandler : MNAction? = null

    abstract fun begin(from : ExternalOnboardingScreen = ExternalOnboardingScreen.NONE)
    abstract fun shouldDeferDeepLink(deepLinkContext : DeepLinkContext): Boolean
    abstract fun canGoForward() : Boolean
    open fun canGoBack() : Boolean = true

    open fun goBack()
    {
        if (this.canGoBack()) this.navigateBackToPrevious()
    }

    open fun goForward()
    {
        // The base implementation calls App.beginTerminalFailure instead of navigating.
        App.beginTerminalFailure()
    }

    open fun resume()
    {
        if (this.screenStack.isNotEmpty())
        {
            // Re-emits the top screen without changing the stack, using BACKWARD as the
            // transition.
            this.currentScreen.value = ScreenState(this.screenStack.last(), ScreenTransition.BACKWARD)
        }
        else
        {
            ExternalOnboarding.navigator.popCurrentStrategy()
        }
    }

    open fun createViewModel(handler: SubscriptionHandler,
                             targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel
    {
        App.beginTerminalFailure()
        // Reached only after App.beginTerminalFailure, returning an empty model bound to the given
        // handler.
        return ExternalEmptyOnboardingFragmentModel(handler)
    }

    fun beginStrategy(strategyType: ExternalOnboardingStrategy, skipHistoryEntry: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE, replaceStackEntries: Boolean = false, deferDeepLinks: Boolean = false)
    {
        ExternalOnboarding.navigator.beginStrategy(strategyType, skipHistoryEntry, replaceStackEntries, deferDeepLinks)
    }

    fun beginBypassStrategy(strategyType: ExternalOnboardingStrategy, skipHistoryEntry: ExternalOnboardingScreen, originStrategy: ExternalOnboardingStrategy = ExternalOnboarding.navigator.currentStrategyType)
    {
        ExternalOnboarding.navigator.beginBypassStrategy(strategyType, skipHistoryEntry, originStrategy)
    }

    fun navigateBackToPrevious()
    {
        AppUtil.hideKeyboard()
        // Drops the current screen, e.g. [A, B] becomes [A] and A is emitted; [A] becomes [], so
        // the strategy is popped instead.
        this.screenStack.removeLastOrNull()

        if (this.screenStack.isEmpty())
        {
            Timber.d("Ending Strategy ${this.simpleName()}; Screen Stack Empty")
            ExternalOnboarding.navigator.popCurrentStrategy()
        }
        else
        {
            Timber.d("Navigating Strategy ${this.simpleName()} Screen Back to ${this.screenStack.last()}")
            this.currentScreen.value = ScreenState(this.screenStack.last(), ScreenTransition.BACKWARD)
        }
    }

    fun navigateForwardTo(screen: ExternalOnboardingScreen, removeCurrentFromStack: Boolean = false)
    {
        Timber.d("Pushing $screen to ${this.simpleName()} Screen Stack")
        // With the flag, the new screen takes the current one's place: [A, B] plus C becomes [A,
        // C], so going back from C lands on A.
        if (removeCurrentFromStack) this.screenStack.removeLastOrNull()
        this.screenStack.add(screen)
        this.currentScreen.value = ScreenState(screen, ScreenTransition.FORWARD)
    }

    fun navigateReplaceTo(screen: ExternalOnboardingScreen, removeCurrentFromStack: Boolean = false)
    {
        Timber.d("Pushing $screen to ${this.simpleName()} Screen Stack")
        if (removeCurrentFromStack) this.screenStack.removeLastOrNull()
        this.screenStack.add(screen)
        // Edits the stack exactly like navigateForwardTo; only the emitted transition differs.
        this.currentScreen.value = ScreenState(screen, ScreenTransition.REPLACE)
    }

    fun clearNavigationHistory()
    {
        Timber.d("Clearing Navigation History...")
        // Keeps only the top entry: [A, B, C] becomes [C] and the log reports 2 screens. A stack
        // of zero or one entry is left untouched.
        if (this.screenStack.size > 1)
        {
            Timber.d("Clearing Screen History (${this.screenStack.size - 1} Screens)...")
            val target = this.screenStack.removeLast()
            this.screenStack.clear()
            this.screenStack.add(target)
        }
        // Called even when the stack was not trimmed.
        ExternalOnboarding.navigator.markPointOfNoReturn()
    }

    fun hasScreenTypeInStack(screenType: ExternalOnboardingScreen) : Boolean
    {
        if (this.screenStack.isNotEmpty()) return this.screenStack.any { it == screenType }
        return false
    }

    fun popStrategy()
    {
        ExternalOnboarding.navigator.popCurrentStrategy()
    }

    fun finishBypass()
    {
        if (this.bypassReturnTargetStrategy != ExternalOnboardingStrategy.NONE)
        {
            Timber.d("Finishing Bypass and returning to ${bypassReturnTargetStrategy} : $bypassReturnTargetScreen")
            // Restarts the stored strategy at the stored screen, replacing stack entries, before
            // the callback runs.
            this.beginStrategy(this.bypassReturnTargetStrategy, this.bypassReturnTargetScreen, replaceStackEntries = true)
            this.bypassFinishedHandler?.run()
        }
        else
        {
            Timber.d("Finishing Bypass and invoking callback...")
            // With no return target, the strategy is popped through the silent variant before the
            // callback runs.
            ExternalOnboarding.navigator.popCurrentStrategySilent()
            this.bypassFinishedHandler?.run()
        }
    }
}
