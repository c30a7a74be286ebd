/*
 * Gives each onboarding strategy a screen stack and a MutableStateFlow of the screen to show.
 * navigateForwardTo pushes, navigateBackToPrevious pops and resume re-emits the top, and each
 * writes currentScreen only after changing the stack. When the stack runs empty, control passes to
 * InternalOnboarding.navigator to pop the strategy, and starting other strategies is delegated to
 * it as well. Subclasses must implement begin and canGoForward, while goForward and
 * createViewModel end in terminal failure unless overridden. The bypass fields record where
 * finishBypass returns and what it runs afterwards.
 */
package com.syrino.android.features.onboarding.internal.strategy

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.InternalEmptyOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * Base for an internal onboarding strategy. It keeps its own stack of screens, where the last
 * entry is the screen on display, and hands the strategy stack itself to
 * InternalOnboarding.navigator.
 */
abstract class BaseInternalStrategy
{
    // Defaults are NONE with a FORWARD transition, so a fresh strategy publishes NONE until it
    // first navigates.
    data class ScreenState(val screen : InternalOnboardingScreen = InternalOnboardingScreen.NONE,
                           val transition : ScreenTransition = ScreenTransition.FORWARD)

    // Observers render from this value; every navigation method updates the stack first.
    val currentScreen = MutableStateFlow(ScreenState())

    val currentScreenType: InternalOnboardingScreen get() = currentScreen.value.screen

    val currentStrategyType: InternalOnboardingStrategy get() = getEnumeratedType()

    // Entries may repeat; hasScreenTypeInStack only tests whether a screen is present.
    val screenStack = mutableListOf<InternalOnboardingScreen>()

    // Stays NONE unless set; finishBypass then pops silently instead of starting a return
    // strategy.
    var bypassReturnTargetStrategy = InternalOnboardingStrategy.NONE
    var bypassReturnTargetScreen = InternalOnboardingScreen.NONE
    var bypassFinishedHandler : MNAction? = null

    abstract fun begin(from : InternalOnboardingScreen = InternalOnboardingScreen.NONE)
    abstract fun canGoForward() : Boolean
    open fun canGoBack() : Boolean = true

    fun getEnumeratedType(): InternalOnboardingStrategy = InternalOnboardingStrategy.getEnumeratedType(this)

    open fun goBack()
    {
        // goBack does nothing when canGoBack is false; the base version always lets it proceed.
        if (this.canGoBack()) this.navigateBackToPrevious()
    }

    open fun goForward()
    {
        // Reaching the base goForward ends in terminal failure, so every strategy that advances
        // must override it.
        App.beginTerminalFailure()
    }

    // Shows the top of the stack again with a BACKWARD transition; an empty stack pops this strategy.
    open fun resume()
    {
        if (this.screenStack.isNotEmpty())
        {
            this.currentScreen.value = ScreenState(this.screenStack.last(), ScreenTransition.BACKWARD)
        }
        else
        {
            InternalOnboarding.navigator.popCurrentStrategy()
        }
    }

    open fun createViewModel(handler: SubscriptionHandler,
                             targetScreen: InternalOnboardingScreen): BaseInternalOnboardingFragmentModel
    {
        // Same rule for view models: the base fails terminally, then still returns an empty model.
        App.beginTerminalFailure()
        return InternalEmptyOnboardingFragmentModel(handler)
    }

    fun beginStrategy(strategy: InternalOnboardingStrategy, from: InternalOnboardingScreen = InternalOnboardingScreen.NONE, popCurrent: Boolean = false)
    {
        InternalOnboarding.navigator.beginStrategy(strategy, from, popCurrent)
    }

    // The default return strategy is the navigator's current one, read when the call is made.
    fun beginBypassStrategy(strategy: InternalOnboardingStrategy, bypassToScreen: InternalOnboardingScreen, bypassToStrategy: InternalOnboardingStrategy = InternalOnboarding.navigator.currentStrategyType)
    {
        InternalOnboarding.navigator.beginBypassStrategy(strategy, bypassToScreen, bypassToStrategy)
    }

    fun navigateBackToPrevious()
    {
        // The keyboard is hidden before any stack change, whichever branch follows.
        AppUtil.hideKeyboard()
        // The current screen is dropped first; an empty stack leaves the whole strategy.
        this.screenStack.removeLastOrNull()

        if (this.screenStack.isEmpty())
        {
            Timber.d("Ending Strategy ${this.simpleName()}; Screen Stack Empty")
            InternalOnboarding.navigator.popCurrentStrategy()
        }
        else
        {
            Timber.d("Navigating Strategy ${this.simpleName()} Screen Back to ${this.screenStack.last()}")
            this.currentScreen.value = ScreenState(this.screenStack.last(), ScreenTransition.BACKWARD)
        }
    }

    fun navigateForwardTo(screen: InternalOnboardingScreen, removeCurrentFromStack: Boolean = false)
    {
        Timber.d("Pushing $screen to ${this.simpleName()} Screen Stack")
        // With removeCurrentFromStack the current screen is swapped out, so going back skips it.
        if (removeCurrentFromStack) this.screenStack.removeLastOrNull()
        // Example: with stack [A, B], navigateForwardTo(C, true) leaves [A, C] and shows C with
        // FORWARD; a back step then shows A.
        this.screenStack.add(screen)
        this.currentScreen.value = ScreenState(screen, ScreenTransition.FORWARD)
    }

    fun clearNavigationHistory()
    {
        Timber.d("Clearing Navigation History...")
        // Keeps only the top screen, so going back from it ends the strategy.
        if (this.screenStack.size > 1)
        {
            // Example: [A, B, C] becomes [C]. A stack of one or none is left as is, yet
            // markPointOfNoReturn is still called.
            val target = this.screenStack.removeLast()
            this.screenStack.clear()
            this.screenStack.add(target)
        }
        InternalOnboarding.navigator.markPointOfNoReturn()
    }

    fun hasScreenTypeInStack(screenType: InternalOnboardingScreen) : Boolean
    {
        return this.screenStack.any { it == screenType }
    }

    fun finishBypass()
    {
        if (this.bypassReturnTargetStrategy != InternalOnboardingStrategy.NONE)
        {
            Timber.d("Finishing Bypass and returning to $bypassReturnTargetStrategy : $bypassReturnTargetScreen")
            // The return strategy replaces this bypass before the handler runs.
            this.beginStrategy(this.bypassReturnTargetStrategy, this.bypassReturnTargetScreen, popCurrent = true)
            this.bypassFinishedHandler?.run()
        }
        else
        {
            Timber.d("Finishing Bypass and invoking callback...")
            // Without a return target, the bypass strategy is popped through the silent variant,
            // and the handler runs after that.
            InternalOnboarding.navigator.popCurrentStrategySilent()
            this.bypassFinishedHandler?.run()
        }
    }
}
