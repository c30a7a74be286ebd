/*
 * Serializable MNAction that, when run, passes its stored model to
 * NavigationDrawerViewModel.onDrawerAction. Every branch of the switch, the default included,
 * makes that same call with the same model, so the which code given at construction does not
 * change the outcome and any int is accepted.
 */
package drawer.coroutines;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;

import java.io.Serializable;

public final class NavigationCallback implements MNAction, Serializable {
  public final int which;
  public final NavigationDrawerViewModel model;

  public NavigationCallback(final NavigationDrawerViewModel model, final int which) {
    super();
    this.which = which;
    this.model = model;
  }

  @Override
  public final void runThrows() {
    // E.g. which 9 from NavigateToMemberFunnelAction and which 0 both reach onDrawerAction(model)
    // and return at once.
    switch (which) {
      case 0: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 1: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 2: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 3: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 4: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 5: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 6: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 7: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 8: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 9: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 10: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      case 11: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
      default: {
        NavigationDrawerViewModel.onDrawerAction(model);
        return;
      }
    }
  }
}
