/*
 * Drives internal onboarding as a stack of strategy objects, each created from an
 * InternalOnboardingStrategy value. The begin* entry points check session preconditions, show the
 * shared container fragment and push a new strategy. The pushed instance is also published through
 * a MutableStateFlow, so observers see which strategy is active. Popping resumes whatever lies
 * underneath, and an empty stack leads to an abort strategy. The derived properties scan the stack
 * rather than the published value, and the two can differ after an abort or before any strategy
 * begins.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy.Companion.getEnumeratedType
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.features.onboarding.internal.strategy.InternalNoOpStrategy
import com.syrino.android.features.onboarding.internal.strategy.exit.InternalAbortStrategy
import com.syrino.android.features.onboarding.internal.strategy.exit.InternalPointOfNoReturnStrategy

import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

class InternalOnboardingNavigator {

  companion object {
    /**
     * Two entries are needed for a previous strategy to exist; previousStrategy reads the first of
     * the last two.
     */
    private const val minHistorySize = 2

    /**
     * Always creates a fresh container fragment; clearExisting is passed as clearStack, so true
     * discards the fragment back stack first.
     */
    private fun showContainerFragment(clearExisting: Boolean, addToHistory: Boolean) {
      Timber.d("Launching Internal Onboarding Fragment Container, shell for all Internal Onboarding screens...")
      FragmentNavigator.showFragment(
        InternalOnboardingContainerFragment(),
        clearStack = clearExisting
      ) { }
    }
  }

  /**
   * The last element is normally the active strategy; entries are added only by the begin methods
   * and markPointOfNoReturn.
   */
  private val strategyStack = mutableListOf<BaseInternalStrategy>()

  /**
   * Starts as a no-op instance so currentStrategy has a value even while the stack is empty.
   */
  private val currentStrategyState = MutableStateFlow<BaseInternalStrategy>(InternalNoOpStrategy())

  val currentStrategyFlow: MutableStateFlow<BaseInternalStrategy> get() = currentStrategyState
  val currentStrategy: BaseInternalStrategy
    get() = currentStrategyState.value
  val currentStrategyType: InternalOnboardingStrategy get() = currentStrategy.getEnumeratedType()

  val currentPrimeStrategyType: InternalOnboardingStrategy
    get() {
      // Searches from the top, so a non-prime strategy pushed over a prime one still reports the
      // prime one.
      val currentContainerStrategy = strategyStack.lastOrNull { it.getEnumeratedType().isPrimeStrategy }
      return currentContainerStrategy?.getEnumeratedType() ?: InternalOnboardingStrategy.NONE
    }

  val previousPrimeStrategyType: InternalOnboardingStrategy
    get() {
      // Works on a filtered copy, so dropping the last prime entry leaves strategyStack untouched.
      // Example: [primeA, other, primeB] filters to [primeA, primeB], drops primeB and yields
      // primeA; with fewer than two prime entries the result is NONE.
      val strategyStackCopy = strategyStack
        .filter { it.getEnumeratedType().isPrimeStrategy }
        .toMutableList()
      strategyStackCopy.removeLastOrNull()

      return strategyStackCopy.lastOrNull()?.getEnumeratedType() ?: InternalOnboardingStrategy.NONE
    }


  val hasNavigationHistory: Boolean
    get() {
      val hasStackHistory = strategyStack.size > 1
      val currentStrategyCanGoBack = currentStrategy.canGoBack()

      // True with two or more stack entries, or with a single entry whose strategy can still step
      // back internally.
      return hasStackHistory || currentStrategyCanGoBack
    }

  val previousStrategy: InternalOnboardingStrategy
    get() {
      if (strategyStack.size < minHistorySize) {
        return InternalOnboardingStrategy.NONE
      }

      // Example: stack [A, B, C] takes [B, C] and returns the type reported by B.
      return strategyStack.takeLast(minHistorySize).first().currentStrategyType
    }

  fun beginResume() {
    strategyStack.clear()
    showContainerFragment(clearExisting = false, addToHistory = true)

    Timber.d("Resuming Internal Onboarding ...")
    beginStrategy(InternalOnboardingStrategy.RESUME_INTERNAL_ONBOARDING)
  }

  @get:JvmName("hasStrategy")
  val hasStrategy: Boolean get() = strategyStack.isNotEmpty()

  fun beginLaunch() {
    showContainerFragment(clearExisting = false, addToHistory = true)
    beginStrategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING)
  }

  fun beginCompletion() {
    Timber.d("Starting Completion Strategy...")

    // Without a current network nothing is shown or pushed; debug builds throw so the missing
    // precondition surfaces.
    if (AppSession.hasCurrentNetwork) {
      showContainerFragment(clearExisting = true, addToHistory = true)
      beginStrategy(InternalOnboardingStrategy.COMPLETION)
    } else {
      Timber.e("Begin Completion invoked without having a current network set!")
      if (Config.isDebug()) throw IllegalStateException("Current Network Required!")
    }
  }

  fun beginMembershipStatus() {
    Timber.d("Starting Internal Membership Status Strategy...")

    if (AppSession.hasCurrentUser) {
      showContainerFragment(clearExisting = true, addToHistory = true)
      beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
    } else {
      Timber.e("Begin Membership Status invoked without having a current user!")
      if (Config.isDebug()) throw IllegalStateException("Current User Required!")
    }
  }

  fun beginPaymentRecovery() {
    Timber.d("Beginning Internal Payment Recovery Flow...")
    showContainerFragment(clearExisting = true, addToHistory = true)
    // Cleared after the container is shown, so PLAN_MODIFICATION becomes the sole entry.
    clearStrategyStack()
    beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
  }

  fun beginOrContinuePlanSelection(
    bundleFull: BundleData,
    plan: PlanData,
    onSuccess: MNAction,
    onFailure: MNConsumer<CommandError>
  ) {
    // Selection is stored before branching so both paths see the chosen bundle and plan.
    InternalOnboarding.paymentInfo.setBundlePlanAndInviteToken(bundleFull, plan)
    if (Network.intermediate(true).isPaid() && AppSession.hasCurrentUser) {
      // Advances directly only when no bundle switch is in progress, either locally or in
      // membership status, and the user is not already in plan modification. Otherwise membership
      // status is refreshed and the current strategy is not advanced here.
      if (!InternalOnboarding.isSwitchingBundles()
        && !AppSession.membershipStatus.isSwitchingBundles
        && InternalOnboarding.navigator.currentStrategyType != InternalOnboardingStrategy.PLAN_MODIFICATION
      ) {
        InternalOnboarding.navigator.currentStrategy.goForward()
        onSuccess.run()
      } else {
        AppSession.membershipStatus.refreshMembershipStatus(
          FragmentNavigator.subscriptionHandler,
          { onSuccess.run() },
          { onFailure.accept(it) }
        )
      }
      // onSuccess runs after going forward, or only once the refresh completes successfully.
    } else {
      InternalOnboarding.navigator.currentStrategy.goForward()
      onSuccess.run()
    }
  }

  fun beginStrategy(
    strategy: InternalOnboardingStrategy,
    from: InternalOnboardingScreen = InternalOnboardingScreen.NONE,
    popCurrent: Boolean = false,
    deDup: Boolean = false
  ) {
    Timber.d("Beginning New Strategy: $strategy...")

    val newStrategy = strategy.createStrategyInstance()
    if (popCurrent) strategyStack.removeLastOrNull()
    strategyStack.add(newStrategy)
    // Published before begin, so code run by begin already sees the new strategy as current.
    currentStrategyState.value = newStrategy
    newStrategy.begin(from)

    if (deDup) {
      // Looks two places below the new top. Example: with [A, B, C, D] after the push, lastIndex
      // is 3 and index 1 (B) is checked; if B has the same type and already holds the new
      // strategy's current screen, B is removed, leaving [A, C, D].
      val preLastItemIndex = strategyStack.lastIndex - 2
      val preLastStrategy = strategyStack.getOrNull(preLastItemIndex)

      val shouldDedupStrategyScreens = preLastStrategy != null &&
        preLastStrategy.getEnumeratedType() == currentStrategyType &&
        preLastStrategy.hasScreenTypeInStack(currentStrategy.currentScreenType)

      if (shouldDedupStrategyScreens) {
        strategyStack.removeAt(preLastItemIndex)
      }
    }
  }

  fun beginBypassStrategy(
    strategy: InternalOnboardingStrategy,
    bypassToScreen: InternalOnboardingScreen,
    bypassToStrategy: InternalOnboardingStrategy = currentStrategyType,
    bypassFinishedCallback: MNAction? = null
  ) {
    Timber.d("Beginning New Bypass Strategy: $strategy...")
    val newStrategy = strategy.createStrategyInstance()
    // Return targets and the handler are set before begin. Unlike beginStrategy, the flow is
    // updated only after begin runs.
    strategyStack.add(newStrategy)
    newStrategy.bypassReturnTargetScreen = bypassToScreen
    newStrategy.bypassReturnTargetStrategy = bypassToStrategy
    newStrategy.bypassFinishedHandler = bypassFinishedCallback

    newStrategy.begin()
    currentStrategyState.value = newStrategy
  }

  fun beginBypassStrategyWithCallback(
    strategy: InternalOnboardingStrategy,
    bypassFinishedCallback: MNAction
  ) {
    Timber.d("Beginning New Bypass with Callback Strategy: $strategy")
    val newStrategy = strategy.createStrategyInstance()
    strategyStack.add(newStrategy)
    // No return screen or strategy is recorded; only the finished callback is set.
    newStrategy.bypassReturnTargetScreen = InternalOnboardingScreen.NONE
    newStrategy.bypassReturnTargetStrategy = InternalOnboardingStrategy.NONE
    newStrategy.bypassFinishedHandler = bypassFinishedCallback

    newStrategy.begin()
    currentStrategyState.value = newStrategy
  }

  fun markPointOfNoReturn() {
    if (strategyStack.isNotEmpty()) {
      Timber.d("Marking point of no return in strategy stack...")
      // Inserted just below the top entry, so [A, B] becomes [A, marker, B] and popping B lands on
      // the marker rather than A.
      strategyStack.add(
        strategyStack.lastIndex,
        InternalPointOfNoReturnStrategy()
      )
    }
  }

  fun clearStrategyStack() {
    Timber.d("Cleaning up the Strategy stack")
    strategyStack.clear()
  }

  fun popCurrentStrategySilent() {
    // Removes the top entry without updating the flow or resuming anything; does nothing on an
    // empty stack.
    strategyStack.removeLastOrNull()
  }

  fun popCurrentStrategy() {
    popCurrentStrategySilent()
    val currentStrategy = strategyStack.lastOrNull()
    val currentStrategyState = currentStrategyState

    // The new top is published and resumed. On an empty stack lastOrNull gives null, so an abort
    // strategy is begun and published without being pushed onto the stack.
    when (currentStrategy) {
      is BaseInternalStrategy -> {
        currentStrategyState.value = currentStrategy
        currentStrategy.resume()
      }
      else -> {
        val abortStrategy = InternalAbortStrategy().also { it.begin() }
        currentStrategyState.value = abortStrategy
      }
    }
  }
}
