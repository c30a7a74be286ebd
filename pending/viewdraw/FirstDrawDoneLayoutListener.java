/*
 * Detaches a first-draw listener from a view when the view's tree reports a global layout,
 * fetching the view's current observer at that moment. It does not unregister itself, so each
 * later layout repeats the removal.
 */
package viewdraw;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.firebase.perf.util.FirstDrawDoneListener;

/** Unregisters the draw listener from the view once a global layout happens. */
public final class FirstDrawDoneLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener {

  public final FirstDrawDoneListener drawListener;

  public final View view;

  public FirstDrawDoneLayoutListener(FirstDrawDoneListener drawListener, View view) {
    this.drawListener = drawListener;
    this.view = view;
  }

  @Override
  public void onGlobalLayout() {
    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
    viewTreeObserver.removeOnDrawListener(drawListener);
  }
}
