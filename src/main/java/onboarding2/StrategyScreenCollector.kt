package onboarding2

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Shows each screen [strategy] asks for in [fragment], with its transition. EXIT leaves the
 * onboarding: backward as a back press, forward by reporting the result to the onboarding's caller
 * and then closing it. NONE and DEBUG show nothing.
 */
class StrategyScreenCollector(
  private val strategy: BaseInternalStrategy,
  private val fragment: InternalOnboardingContainerFragment,
) : FlowCollector<BaseInternalStrategy.ScreenState> {

  override suspend fun emit(value: BaseInternalStrategy.ScreenState) {
    when (value.screen) {
      InternalOnboardingScreen.EXIT -> {
        // A backward exit reports nothing and leaves InternalOnboarding's state as it is; only the
        // pop below happens.
        if (value.transition == ScreenTransition.BACKWARD) {
          Timber.d("Onboarding Exit (Back) Requested")
        } else {
          Timber.d("Onboarding Exit (Forward) Requested")
          // clear() drops the callback, so the close below reports nothing more.
          InternalOnboarding.onInternalOnboardingExitResults?.accept(InternalOnboarding.resultStatus, CommandError.NONE)
          InternalOnboarding.clear()
        }
        // Both exits close the onboarding the same way, as a back press.
        FragmentNavigator.handleBackPressed()
      }
      // NONE and DEBUG have no UI: the current screen stays, and only a warning is logged.
      InternalOnboardingScreen.NONE, InternalOnboardingScreen.DEBUG ->
        Timber.w("No Onboarding UI Requested (%s)", value.screen)
      else -> {
        Timber.d("Screen Transition: %s::%s::%s", strategy.currentStrategyType, value.screen, value.transition)
        // Every other screen replaces the shown one, using the transition that came with it.
        fragment.setCurrentFragment(value.screen, value.transition)
      }
    }
  }
}
