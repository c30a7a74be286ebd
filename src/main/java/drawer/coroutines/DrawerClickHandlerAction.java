/*
 * Runs one click handler from a NavigationDrawerState, chosen by the which code given at
 * construction, and returns Unit. Each branch fetches its handler from the state when invoke runs,
 * so it uses whatever handler the state holds at that moment rather than one captured earlier.
 */
package drawer.coroutines;

import com.syrino.android.features.drawer.pages.NavigationDrawerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DrawerClickHandlerAction implements Function0 {
  public final int which;
  public final NavigationDrawerState state;

  public DrawerClickHandlerAction(final NavigationDrawerState state, final int which) {
    super();
    this.which = which;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    // Codes 1, 2 and 3 share the network details handler; any code outside 0 to 5, negatives
    // included, falls to the go-live handler.
    switch (which) {
      case 0: return onSwitchNetworkClick(state);
      case 1: return onNetworkDetailsClick(state);
      case 2: return onNetworkDetailsClick(state);
      case 3: return onNetworkDetailsClick(state);
      case 4: return onPersonalSettingsClick(state);
      case 5: return onNetworkSettingsClick(state);
      default: return onGoLiveNetworkClick(state);
    }
  }

  /**
   * Handlers are invoked with no null check, so a null handler in the state throws
   * NullPointerException.
   */
  private static final Unit onSwitchNetworkClick(NavigationDrawerState state) {
    state.getSwitchNetworkClickHandler().invoke();
    return Unit.INSTANCE;
  }

  private static final Unit onNetworkDetailsClick(NavigationDrawerState state) {
    state.getNetworkDetailsClickHandler().invoke();
    return Unit.INSTANCE;
  }

  private static final Unit onPersonalSettingsClick(NavigationDrawerState state) {
    state.getPersonalSettingsClickHandler().invoke();
    return Unit.INSTANCE;
  }

  private static final Unit onNetworkSettingsClick(NavigationDrawerState state) {
    state.getNetworkSettingsClickHandler().invoke();
    return Unit.INSTANCE;
  }

  private static final Unit onGoLiveNetworkClick(NavigationDrawerState state) {
    state.getGoLiveNetworkClickHandler().invoke();
    return Unit.INSTANCE;
  }
}
