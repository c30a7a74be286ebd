/*
 * Blends an app bar background between two colors on each animation frame and pushes the blended
 * color to the status bar tint and to the lift listeners. The listener holds the bar, both color
 * lists, the drawable to fill and a tint key, and the animator calling it must supply float
 * values.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;

/**
 * Blends the app bar's fill color from the start color to the end color while the animation runs.
 */

public final class AppBarColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout appBarLayout;
    public final ColorStateList startColor;
    public final ColorStateList endColor;
    public final MaterialShapeDrawable shapeDrawable;
    public final Integer tintKey;

    public AppBarColorAnimatorListener(AppBarLayout appBarLayout, ColorStateList startColor, ColorStateList endColor,
                                       MaterialShapeDrawable shapeDrawable, Integer tintKey){
        this.appBarLayout = appBarLayout;
        this.startColor = startColor;
        this.endColor = endColor;
        this.shapeDrawable = shapeDrawable;
        this.tintKey = tintKey;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int z = AppBarLayout.z;
        // The animated value is cast to float, so an animator producing ints or objects would
        // throw here.
        float fraction = (float)animator.getAnimatedValue();
        // Only each list's default color is used; the end color is layered over the start color at
        // the fraction's alpha, so 0 gives the start color, 1 gives the end color and 0.5 gives an
        // even mix.
        int color = MaterialColors.layer(
                startColor.getDefaultColor(), endColor.getDefaultColor(), fraction);
        shapeDrawable.setFillColor(ColorStateList.valueOf(color));
        // The tint is applied only when tintKey equals appBarLayout.statusBarForegroundOriginalColor. A null tintKey never tints.
        if (appBarLayout.statusBarForeground != null && tintKey != null && tintKey.equals(appBarLayout.statusBarForegroundOriginalColor)) {
            DrawableCompat.setTint(appBarLayout.statusBarForeground, color);
        }
        // Each lift-on-scroll listener gets elevation 0 and the blended color, but only while the
        // drawable reports a fill color, which the line above has just set.
        if (!appBarLayout.liftOnScrollListeners.isEmpty()) {
            for (AppBarLayout.LiftOnScrollListener liftOnScrollListener : (ArrayList<AppBarLayout.LiftOnScrollListener>) appBarLayout.liftOnScrollListeners) {
                if (shapeDrawable.getFillColor() != null) {
                    liftOnScrollListener.onUpdate(0, color);
                }
            }
        }
    }

}
