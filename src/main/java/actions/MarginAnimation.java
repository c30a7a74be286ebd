/*
 * Animation that moves a view's right margin from startMargin down by marginDelta scaled by time,
 * and sets endMargin on the last frame. Lombok orders the constructor as view, endMargin,
 * startMargin, marginDelta.
 */
package actions;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class MarginAnimation extends Animation {

  public final View view;
  public final int endMargin;
  public final int startMargin;
  public final int marginDelta;

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
    // Setting the exact end value at time 1 keeps truncation from leaving the margin off by a
    // pixel.
    if (interpolatedTime == 1) {
      layoutParams.rightMargin = this.endMargin;
    } else {
      // For example, startMargin 100 and marginDelta 40 at time 0.5 give 100 - 20 = 80.
      int marginChange = (int) (this.marginDelta * interpolatedTime);
      layoutParams.rightMargin = this.startMargin - marginChange;
    }
    this.view.setLayoutParams(layoutParams);
    this.view.requestLayout();
  }
}
