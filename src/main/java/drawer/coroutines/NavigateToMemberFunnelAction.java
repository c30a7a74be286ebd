/*
 * Starts navigation to a collection through the drawer view model by sending a
 * NavigateToSolmeBexCollection command with the stored collection id, a NavigationCallback, and an
 * error handler that ignores any error. The which code only changes the code given to
 * NavigationCallback (9, 0 or 7), and since that callback calls onDrawerAction for every code, all
 * three paths end in the same call.
 */
package drawer.coroutines;

import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToMemberFunnelAction implements Function0 {
  public final int which;
  public final NavigationDrawerViewModel model;
  public final long collectionId;

  public NavigateToMemberFunnelAction(final NavigationDrawerViewModel model, final long collectionId, final int which) {
    super();
    this.which = which;
    this.model = model;
    this.collectionId = collectionId;
  }

  @Override
  public final Object invoke() {
    // Any code other than 0 or 1, negatives included, takes the default path with callback code 7.
    switch (which) {
      case 0: return navigateToMemberFunnelPrimary(model, collectionId);
      case 1: return navigateToMemberFunnelSecondary(model, collectionId);
      default: return navigateToMemberFunnelDefault(model, collectionId);
    }
  }

  private static final Unit navigateToMemberFunnelPrimary(NavigationDrawerViewModel model, long collectionId) {
    model.navigate(new NavigateToSolmeBexCollection(collectionId, new NavigationCallback(model, 9), error -> { }));
    return Unit.INSTANCE;
  }

  private static final Unit navigateToMemberFunnelSecondary(NavigationDrawerViewModel model, long collectionId) {
    model.navigate(new NavigateToSolmeBexCollection(collectionId, new NavigationCallback(model, 0), error -> { }));
    return Unit.INSTANCE;
  }

  private static final Unit navigateToMemberFunnelDefault(NavigationDrawerViewModel model, long collectionId) {
    model.navigate(new NavigateToSolmeBexCollection(collectionId, new NavigationCallback(model, 7), error -> { }));
    return Unit.INSTANCE;
  }
}
