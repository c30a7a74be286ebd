/*
 * Supplies the navigation drawer's composable content in two layers chosen by the which code: code
 * 0 draws the drawer from the fragment's view model state, and any other code wraps that in
 * MNTheme. The theme layer builds its content as a remembered DrawerComposableLambda with code 0,
 * so this one class serves as both the outer and the inner lambda. Both layers follow the Compose
 * skip check and open and close trace events only while tracing is active.
 */
package drawer.coroutines;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawerComposableLambda implements Function2 {
  public final int which;
  public final NavigationDrawerFragment fragment;

  public DrawerComposableLambda(final NavigationDrawerFragment fragment, final int which) {
    super();
    this.which = which;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    switch (which) {
      case 0: return drawerContent(fragment, (Composer) composer, ((Number) changed).intValue());
      default: return themedDrawer(fragment, (Composer) composer, ((Number) changed).intValue());
    }
  }

  private static final Unit drawerContent(NavigationDrawerFragment fragment, Composer composer, int changed) {
    // The body is skipped only when the low two bits of changed equal 2 and the composer is
    // skipping; e.g. changed 2 while skipping goes to skipToGroupEnd, while changed 0 always runs
    // the body.
    if (((changed & 3) != 2) || !composer.getSkipping()) {
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventStart(708642612, changed, -1, "com.syrino.android.features.drawer.pages.NavigationDrawerFragment.onSetupComponents.<anonymous>.<anonymous> (NavigationDrawerFragment.kt:105)");

      ComposableNavigationDrawerKt.SolmeBexNavigationDrawer(
          null,
          NavigationDrawerFragment.getViewModel(fragment).getDrawerState(),
          composer,
          0,
          1);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd();
    } else {
      composer.skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }

  private static final Unit themedDrawer(NavigationDrawerFragment fragment, Composer composer, int changed) {
    if (((changed & 3) != 2) || !composer.getSkipping()) {
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventStart(1825441434, changed, -1, "com.syrino.android.features.drawer.pages.NavigationDrawerFragment.onSetupComponents.<anonymous> (NavigationDrawerFragment.kt:104)");

      // The key 708642612 given to rememberComposableLambda is the same one drawerContent passes
      // to traceEventStart for its group.
      MNThemeKt.MNTheme(
          Boolean.TRUE,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          (Function2) ComposableLambdaKt.rememberComposableLambda(708642612, true, new DrawerComposableLambda(fragment, 0), composer, 54),
          composer,
          6,
          6,
          1022);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd();
    } else {
      composer.skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }
}
