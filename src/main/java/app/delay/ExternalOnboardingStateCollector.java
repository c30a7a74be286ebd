/*
 * Collects onboarding screen states from a flow and turns each one into navigation. An EXIT either
 * goes back or clears onboarding and launches the app core, depending on the transition. NONE only
 * logs a warning. Any other screen is logged with the strategy type and then shown in the
 * container fragment. Each emit finishes synchronously and returns Unit.
 */
package app.delay;

import com.syrino.android.app.managers.App;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.ScreenTransition;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen;
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy;
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment;
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

public final class ExternalOnboardingStateCollector implements FlowCollector {
    public final BaseExternalStrategy strategy;
    public final ExternalOnboardingContainerFragment fragment;

    public ExternalOnboardingStateCollector(BaseExternalStrategy strategy, ExternalOnboardingContainerFragment fragment) {
        this.strategy = strategy;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The flow must emit ScreenState objects, or the cast throws.
        BaseExternalStrategy.ScreenState state = (BaseExternalStrategy.ScreenState) value;
        ExternalOnboardingScreen screen = state.getScreen();

        // A null screen would fail here, because a switch on an enum dereferences it.
        switch(screen) {
            case EXIT:
                // Only BACKWARD counts as backing out. Every other transition, including null,
                // takes the forward exit.
                if (state.getTransition() == ScreenTransition.BACKWARD) {
                    Timber.Forest.d("Onboarding Exit (Back) Requested");
                    FragmentNavigator.handleBackPressed();
                } else {
                    Timber.Forest.d("Onboarding Exit (Forward) Requested");
                    // Onboarding data is cleared before the app core starts, so the launched core
                    // does not see it.
                    ExternalOnboarding.clear();
                    App.launchAppCore(false);
                }
                break;
            case NONE:
                Timber.Forest.w("No Onboarding UI Requested");
                break;
            default:
                Timber.Forest forest = Timber.Forest;
                ExternalOnboardingStrategy strategyType = this.strategy.getCurrentStrategyType();
                ExternalOnboardingScreen currentScreen = state.getScreen();
                ScreenTransition currentTransition = state.getTransition();
                // The log line has the form "Screen Transition: strategy::screen::transition". For
                // example, strategy S, screen X and transition FORWARD give "Screen Transition:
                // S::X::FORWARD".
                StringBuilder builder = new StringBuilder();
                builder.append("Screen Transition: ");
                builder.append(strategyType);
                builder.append("::");
                builder.append(currentScreen);
                builder.append("::");
                builder.append(currentTransition);
                String message = builder.toString();
                forest.d(message);
                ExternalOnboardingScreen targetScreen = state.getScreen();
                ScreenTransition targetTransition = state.getTransition();
                // The fragment receives the screen and transition exactly as emitted.
                ExternalOnboardingContainerFragment.setCurrentFragment(this.fragment, targetScreen, targetTransition);
        }

        return Unit.INSTANCE;
    }
}
