/*
 * Animation listener that chains a second ScaleAnimation onto the view once the first animation
 * finishes; the start and repeat callbacks do nothing.
 */
package actions;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.syrino.android.contexts.MBApplication;

import lombok.RequiredArgsConstructor;

// When the first animation ends, scales the view back from 1.3x to its normal size.
@RequiredArgsConstructor
public final class ScaleBounceListener implements Animation.AnimationListener {

  public final View view;
  public final float pivotX;
  public final float pivotY;

  @Override
  public void onAnimationStart(final Animation animation) {

  }

  @Override
  public void onAnimationEnd(final Animation animation) {
    // The six-argument ScaleAnimation constructor treats the pivots as absolute pixels. The new
    // animation starts at 1.3x whatever scale the first animation ended at.
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, this.pivotX, this.pivotY);
    scaleAnimation.setDuration(200);
    // The accelerate_cubic interpolator is loaded through the application context, and the shrink
    // lasts 200 ms.
    scaleAnimation.setInterpolator(MBApplication.getContext(), android.R.interpolator.accelerate_cubic);
    this.view.startAnimation(scaleAnimation);
  }

  @Override
  public void onAnimationRepeat(final Animation animation) {

  }
}
