/*
 * Animation that rewrites a view's layout height on every frame, then hides the view and calls
 * MNCallback.safeInvoke on the end action.
 */
package actions;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.extensions.FloatKt;

// Shrinks the view's height down to zero, then hides it and runs the end action.
public final class CollapseHeightAnimation extends Animation {

  public final View view;
  public final MNAction endAction;
  public final int targetHeight;

  public CollapseHeightAnimation(final View view, final MNAction endAction, final int targetHeight) {
    this.view = view;
    this.endAction = endAction;
    this.targetHeight = targetHeight;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    // The last frame is detected by an approximate comparison, so float rounding near 1.0 still
    // hides the view and fires the end action.
    if (FloatKt.isApproxOne(interpolatedTime)) {
      this.view.setVisibility(View.GONE);

      MNCallback.safeInvoke(endAction);
    } else {
      // For example, targetHeight 200 at time 0.25 gives 200 - 50 = 150; the int cast truncates
      // the product.
      this.view.getLayoutParams().height = this.targetHeight - (int) (this.targetHeight * interpolatedTime);
      this.view.requestLayout();
    }
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
