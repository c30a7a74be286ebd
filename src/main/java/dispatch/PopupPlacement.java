package dispatch;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

/**
 * Holds a view together with a rectangle and its window layout parameters.
 */
public final class PopupPlacement {

  public final View anchor;
  public final Rect bounds;
  public final WindowManager.LayoutParams layoutParams;

  public PopupPlacement(
      View anchor, Rect bounds, WindowManager.LayoutParams layoutParams) {
    this.anchor = anchor;
    this.bounds = bounds;
    this.layoutParams = layoutParams;
  }
}
