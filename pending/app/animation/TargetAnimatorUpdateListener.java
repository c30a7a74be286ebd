/*
 * Drives several unrelated widgets from one animator listener, with the widget chosen by type.
 * Each branch casts the target and the animator's value to what that widget needs, so the type,
 * the target's class and the animator's value type must match or a ClassCastException follows.
 * Types 7 and above read the animated fraction rather than the animated value.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.FastScroller;

import tooltip.TooltipContainer;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.tooltip.TooltipDrawable;

import java.util.ArrayList;

public final class TargetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final Object target;

    public TargetAnimatorUpdateListener(Object target, int type){
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch(type){
            case 0:
                // CollapsingToolbarLayout applying scrims functionality
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)target;
                // The animator must produce Integer values here; they are passed straight through
                // as the scrim alpha.
                collapsingToolbarLayout.setScrimAlpha((int) animation.getAnimatedValue());
                break;
            case 1:
                // BottomSheetBehavior applying shape interpolation
                BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>)target;
                float interpolation = (float) animation.getAnimatedValue();
                // No interpolation is applied while j is still null.
                if (bottomSheetBehavior.j != null) {
                    bottomSheetBehavior.j.setInterpolation(interpolation);
                }
                break;
            case 2:
                // FastScroller applying fade functionality
                FastScroller fastScroller = (FastScroller)target;
                // Maps a float from 0 to 1 onto an alpha from 0 to 255, truncating on the cast, so
                // 0.5 gives 127.
                final int alpha = (int) ((float) animation.getAnimatedValue() * 255);
                fastScroller.c.setAlpha(alpha);
                fastScroller.d.setAlpha(alpha);
                fastScroller.s.invalidate();
                break;
            case 3:
                // TooltipContainer applying reveal functionality
                TooltipContainer container = (TooltipContainer)target;
                float progress = (float) animation.getAnimatedValue();
                // Every tooltip gets the same reveal fraction before one invalidation is scheduled
                // for the next frame.
                for (TooltipDrawable tooltip : (ArrayList<TooltipDrawable>) container.k) {
                    tooltip.setRevealFraction(progress);
                }
                ViewCompat.postInvalidateOnAnimation(container);
                break;
            case 4:
                // TextView applying scaling
                TextView textView = (TextView)target;
                float scale = (float) animation.getAnimatedValue();
                // Scaling both axes by the same value keeps the text's aspect ratio.
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                break;
            case 5:
                // TabLayout applying horizontal scrolling
                TabLayout tabLayout = (TabLayout)target;
                int scrollAmount = (int) animation.getAnimatedValue();
                // Only the horizontal scroll position is animated; y is held at 0.
                tabLayout.scrollTo(scrollAmount, 0);
                break;
            case 6:
                // TextInputLayout applying TextInputLayout transition
                TextInputLayout textInputLayout = (TextInputLayout)target;
                textInputLayout.u0.setExpansionFraction((float)animation.getAnimatedValue());
                break;
            case 7:
                // Container transition progress
                com.google.android.material.transition.c_2 transitionState = (com.google.android.material.transition.c_2)target;
                float animatedFraction = animation.getAnimatedFraction();
                // The update is skipped when the fraction equals the value already held in L, so
                // the same step is not repeated.
                if (transitionState.L != animatedFraction) {
                    transitionState.d(animatedFraction);
                }
                break;
            default:
                // Platform container transition progress
                com.google.android.material.transition.platform.c_2 containerTransitionState = (com.google.android.material.transition.platform.c_2)target;
                // Same check as type 7, applied to the platform transition class; every type
                // outside 0 to 7 lands here.
                animatedFraction = animation.getAnimatedFraction();
                if (containerTransitionState.L != animatedFraction) {
                    containerTransitionState.d(animatedFraction);
                }
        }
    }
}
