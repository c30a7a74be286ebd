/*
 * Static helpers that animate Android views: margin changes, height collapse and expand, fades,
 * scale pulses, colour glows, slides, rotation and reversed frame animations. collapseView and
 * expandView check the system animator duration scale through animationsAreDisabled and jump
 * straight to the end state when it is off. Each fade helper builds one Animation object and
 * starts it on every given view, so the views share a single timeline and a single listener.
 * Overloads supply a default duration and empty or null callbacks, then pass on to the most
 * specific fadeIn, fadeOut, runAnimation, sinkingEdges or zoomWobbleView variant. sinkingEdges and
 * fadingBackground register scroll listeners instead of animating directly.
 */
package com.syrino.android.ui.utils;

import app.actions.SettingsAction;

import com.syrino.android.R;
import listeners.ColorUpdateListener;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.Config;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.views.CustomListView;

import app.listing.callbacks.DataLoadCallback;

import options.DefaultOptionClick;

import actions.ActionAnimationListener;
import actions.AnimationEndListener;
import actions.CollapseHeightAnimation;
import actions.ExpandAnimation;
import actions.FadeOutListener;
import actions.FadingScrollListener;
import actions.MarginAnimation;
import actions.ScaleBounceListener;
import actions.SunkEdgesScrollListener;

public class AnimationHelper
{
	/**
	 * Default duration in milliseconds for the fade, runAnimation, rotateImageView and
	 * slideOutToRightEdge helpers.
	 */
	public static final long FADE_SPEED_FAST = 300L;
	public static final long FADE_SPEED_INSTANT = 1;
	/**
	 * Tension handed to the AnticipateOvershootInterpolator in playBeatAnimation; a higher value
	 * makes the dip before growing, and the overshoot after it, larger.
	 */
	public static final float INTERPOLATOR_ACCELERATION_FACTOR = 2.0f;
	public static final float PARALLAX_EFFECT_MULTIPLIER = 0.6f;
	public static final float DISMISS_RATIO = 0.6f;
	public static final float FLING_VELOCITY = 0.11f;
	public static final long HIGHLIGHT_DURATION_MS = 4000L;
	/**
	 * Exponent applied in applySunkEdge; a value below 1 pulls scales toward 1, so partly hidden
	 * views shrink less than a linear rule would make them.
	 */
	public static final float CURVE_RATE = 0.4f;
	/**
	 * Fractions used as scale and alpha values, where 1f means full size or fully opaque and 1.3f
	 * means 30 percent larger.
	 */
	public static final float PERCENT_0 = 0.0f;
	public static final float PERCENT_10 = 0.1f;
	public static final float PERCENT_20 = 0.2f;
	public static final float PERCENT_30 = 0.3f;
	public static final float PERCENT_40 = 0.4f;
	public static final float PERCENT_50 = 0.5f;
	public static final float PERCENT_60 = 0.6f;
	public static final float PERCENT_70 = 0.7f;
	public static final float PERCENT_80 = 0.8f;
	public static final float PERCENT_85 = 0.85f;
	public static final float PERCENT_90 = 0.9f;
	public static final float PERCENT_99 = 0.99f;
	public static final float PERCENT_100 = 1f;
	public static final float PERCENT_130 = 1.3f;
	public static final float SPLASH_CHOOSER_SPRING_STIFFNESS = 70f;

	/**
	 * Alpha bounds; setMaxAlpha uses MAX_ALPHA to make views fully opaque.
	 */
	public static final float MIN_ALPHA = 0.0f;
	public static final float MAX_ALPHA = 1.0f;

	public static void animateLeftMargin (final View view, @DimenRes int target, int duration)
	{
		// Cancels any running view animation first so an older margin animation does not keep
		// writing to the same layout params.
		view.clearAnimation();
		// Converts the dimension resource into pixels for the view's display so it can be compared
		// with the current margin.
		int targetMargin = ViewKt.resolveDimen(view, target);
		// Already at the target, so there is nothing to animate.
		if (ViewHelper.getLeftMargin(view) == targetMargin) return;

		int initialLeftMargin = ViewHelper.getLeftMargin(view);
		// A zero margin is treated as starting from the space_xs dimension rather than from 0.
		if (ViewHelper.getLeftMargin(view) == 0)
		{
			initialLeftMargin = ViewKt.resolveDimen(view, R.dimen.space_xs);
		}

		// R8's merged Animation class androidx.swiperefreshlayout.widget.f (kind 1, the left margin): swiperefreshlayout 1.1.0, the version served here, has no such class.
		// Animation animation = new f_2(view, targetMargin, initialLeftMargin, 1);
		// animation.setDuration(duration);
		// view.startAnimation(animation);
	}

	public static void animateRightMargin (final View view, @DimenRes int target, long duration)
	{
		// Stops any earlier animation on the view so two margin animations never run at once.
		view.clearAnimation();
		int targetMargin = ViewKt.resolveDimen(view, target);
		int fromMargin = ViewKt.getRightMargin(view);

		if (fromMargin == targetMargin) return;

		// Passes the target, the start and the start-minus-target difference; for example, going
		// from 48px to 16px gives a difference of 32, and going from 16px to 48px gives -32.
		Animation animation = new MarginAnimation(view, targetMargin, fromMargin, fromMargin - targetMargin);
		animation.setDuration(duration);
		view.startAnimation(animation);
	}

	/**
	 * Reads the system animator duration scale, which defaults to 1 when unset. A scale of 0
	 * or less means the user turned animations off, so callers should apply the end state at once.
	 */
	public static boolean animationsAreDisabled (Context context)
	{
		float animationScalar0 = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
		return animationScalar0 <= 0f;
	}

	public static void applySunkEdge (View view, boolean isLast)
	{
		// Calculate how "much" of the view is exposed to make scaling appropriate
		float percentExposed =  ViewHelper.calculateVisibility(view).getWidthPercent();

		// A view more than 30 percent exposed, or one flagged by the caller, is shown at full
		// scale and opacity with no sinking.
		if (percentExposed > PERCENT_30 || isLast)
		{
			view.setScaleX(PERCENT_100);
			view.setScaleY(PERCENT_100);
			view.setAlpha(PERCENT_100);
		}
		else
		{
			// Scale is (0.7 + exposed)^0.4. For 10 percent exposed this is 0.8^0.4 ≈ 0.915, and at
			// 0 percent it is 0.7^0.4 ≈ 0.867. At the 30 percent boundary it reaches 1.0^0.4 = 1,
			// so scale meets the full-size branch there. The clamp keeps the result within 0.7 to
			// 1.
			float scale = (float) Math.pow(((double) PERCENT_70 + percentExposed), CURVE_RATE);
			float adjustedScale = MathUtil.clamp(scale, PERCENT_70, PERCENT_100);
			view.setScaleX(adjustedScale);
			view.setScaleY(adjustedScale);
			// Alpha grows linearly from 0.5 with exposure; for example, 10 percent exposed gives
			// 0.6.
			float alpha = PERCENT_50 + percentExposed;
			view.setAlpha(alpha);
		}
	}

	public static void applySunkEdges (RecyclerView recyclerView, boolean isFirst, boolean applyToWholeScreen)
	{
		// The loop bound comes from the adapter's item count; without applyToWholeScreen the last
		// index is left out.
		int countScan = recyclerView.getAdapter().getItemCount();
		if (!applyToWholeScreen) countScan -= 1;

		for (int i = 0; i < countScan; i++)
		{
			// getChildAt returns null for an index past the attached children, which the null
			// check below handles.
			View view = recyclerView.getChildAt(i);
			boolean isFirstCard = false;

			if (!isFirst)
			{
				// Only when isFirst is false: the child at index 1 is flagged when child 0 holds
				// adapter position 0. The flag goes to applySunkEdge as isLast, which forces full
				// scale.
				isFirstCard = i == 1 && recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) == 0;
			}

			if (view != null)
			{
				applySunkEdge(view, isFirstCard);
			}
		}
	}

	/**
	 * Collapses the view to GONE. With animations disabled it hides the view at once and invokes the
	 * callback at once.
	 */
	public static void collapseView (final View view, final MNAction callback)
	{
		// Skip the animation when system animations are turned off
	    if (animationsAreDisabled(view.getContext()))
	    {
	        // Instant path: the view is hidden and the callback runs at once instead of after an
	        // animation.
	        view.setVisibility(View.GONE);
	        view.requestLayout();
	        MNCallback.safeInvoke(callback);
	        return;
	    }

		// Collapsing the view
		final int initialHeight = view.getMeasuredHeight();

		Animation animation = new CollapseHeightAnimation(view, callback, initialHeight);

		// Pixels divided by density gives dp, so the collapse runs at about one dp per
		// millisecond. For example, 300px at density 2 gives 150ms, and a view with zero height
		// gets a zero duration.
		animation.setDuration((int)((initialHeight) / view.getContext().getResources().getDisplayMetrics().density));
		view.startAnimation(animation);
	}

	/**
	 * Expands the view to its wrap-content height. As in collapseView, the instant path also
	 * invokes the callback.
	 */
	public static void expandView (final View view, final MNAction callback)
	{
	    if (animationsAreDisabled(view.getContext()))
	    {
	        view.setVisibility(View.VISIBLE);
	        // Instant path: WRAP_CONTENT lets layout pick the final height, matching where the
	        // animated path ends.
	        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	        view.requestLayout();
	        MNCallback.safeInvoke(callback);
	        return;
	    }

	    // Measures the view while it still has its real content size, to learn the target height
	    // before the height is forced down.
	    view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		final int terminalHeight = view.getMeasuredHeight();
		// The height is forced to 1px before the view is made visible, so it does not appear at
		// full size before growing.
		view.getLayoutParams().height = 1;
		view.setVisibility(View.VISIBLE);

		Animation animation = new ExpandAnimation(view, terminalHeight);

        // The callback is handed to ActionAnimationListener rather than run here, so it follows
        // the animation.
        animation.setAnimationListener(new ActionAnimationListener(1, callback));

		// dp's expanded view per millisecond
		animation.setDuration((int) (terminalHeight / view.getContext().getResources().getDisplayMetrics().density));
		view.startAnimation(animation);
	}

	public static void fadeIn (View... views)
	{
		// Uses the 300ms default.
		fadeIn(FADE_SPEED_FAST, views);
	}

	public static void fadeInSetup(View view)
	{
		// Changes only the view's alpha property; AlphaAnimation in fadeIn does not reset it.
		view.setAlpha(0.0f);
	}

	public static void fadeOut (View... views)
	{
		fadeOut(FADE_SPEED_FAST, views);
	}

	public static void fadingBackground(final CustomListView listView, final int scrollUpRange, final float alphaScalingMin,
    		final float alphaScalingMax, final boolean invertAlpha, final View... views)
    {
    	// All fading happens in the listener as the list scrolls; this method only registers it
    	// with the parameters unchanged.
    	listView.addScrollListener(
                new FadingScrollListener(listView, scrollUpRange, alphaScalingMin, alphaScalingMax, invertAlpha, views));
    }

	public static void playBeatAnimation (final View view)
	{
		// The pivot is the view's centre, so the pulse grows evenly in every direction.
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;

        // Scales from normal size to 130 percent over 200ms.
        Animation animation = new ScaleAnimation(PERCENT_100, PERCENT_130, PERCENT_100, PERCENT_130, centerX, centerY);
		animation.setDuration(200);
		animation.setInterpolator(new AnticipateOvershootInterpolator(INTERPOLATOR_ACCELERATION_FACTOR));
		view.startAnimation(animation);
		// ScaleBounceListener gets the same pivot so any follow-up motion stays centred.
		animation.setAnimationListener(new ScaleBounceListener(view, centerX, centerY));
	}

	public static void popGlow (final View view, @ColorInt final int popColor,
								@ColorInt final int targetColor, final long reverseDuration,
								long animationDuration, final MNAction callback)
	{
		// A null view returns without invoking the callback.
		if (view == null) return;

        // Forward animator from popColor to targetColor, carrying the caller's callback; it is not
        // started in this method.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), popColor, targetColor);
        colorAnimation.setDuration(animationDuration);
        colorAnimation.addUpdateListener(new ColorUpdateListener(colorAnimation, view, targetColor, callback, 1));

        // Only the reverse animator, targetColor to popColor over reverseDuration, is started
        // here. Its listener is given the forward animator, which is the only reference to it kept
        // past this method.
        ValueAnimator reverseColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), targetColor, popColor);
        reverseColorAnimation.setDuration(reverseDuration);
        reverseColorAnimation.addUpdateListener(new ColorUpdateListener(reverseColorAnimation, view, popColor, colorAnimation, 2));
        reverseColorAnimation.start();
	}

	public static void restoreFadeOut(View... views)
	{
		// One 1→0 animation is shared by all views. A zero duration together with fillAfter leaves
		// them transparent on the next frame.
		AlphaAnimation endAlphaAnimation = new AlphaAnimation(1f, 0f);
		for (View view : views)
		{
			if (view != null) view.startAnimation(endAlphaAnimation);
		}

		endAlphaAnimation.setDuration(0);
		endAlphaAnimation.setFillAfter(true);
	}

	public static AnimationDrawable reverseAnimation (AnimationDrawable animation)
	{
		AnimationDrawable reversedAnimation = new AnimationDrawable();
		int frames = animation.getNumberOfFrames();
		for (int i = 0; i < frames; i++)
		{
			// New frame i takes old frame frames-1-i together with its duration; for example, 3
			// frames are added in the order 2, 1, 0. An empty source gives an empty drawable.
			reversedAnimation.addFrame(animation.getFrame(frames-i-1), animation.getDuration(frames-i-1));
		}
		// Keeps the source's one-shot or looping setting.
		reversedAnimation.setOneShot(animation.isOneShot());
		return reversedAnimation;
	}

	public static void rotateImageView(final ImageView imageToRotate, final float fromRotation, final float toRotation)
	{
		// Animates the View "rotation" property, in degrees, by name from fromRotation to
		// toRotation over 300ms.
		ObjectAnimator animation = ObjectAnimator.ofFloat(imageToRotate, "rotation", fromRotation, toRotation);
		animation.setDuration(FADE_SPEED_FAST);
		animation.start();
	}

	public static void runAnimation (View view, MNAction onEnd, @AnimRes int animation)
	{
		// Uses the 300ms default, which replaces any duration written in the animation resource.
		runAnimation(view, onEnd, animation, AnimationHelper.FADE_SPEED_FAST);
	}

	public static void setAlpha (float alpha, View... views)
	{
		for (View view : views)
			if (view != null) view.setAlpha(alpha);
	}

	public static void setFragmentAnimation (FragmentTransaction transaction, int transition)
	{
		int enter, exit, popEnter, popExit;

		// Transitions 1 and 2 use the same four resources with enter/popEnter and exit/popExit
		// swapped. Transition 3 uses one pair for both push and pop, and transition 4 uses another
		// pair. Any other value returns and leaves the transaction's animations as they were.
		switch (transition)
		{
			case 1:
				enter = 2130772023;
				exit = 2130772026;
				popEnter = 2130772022;
				popExit = 2130772025;
				break;

			case 2:
				enter = 2130772022;
				exit = 2130772025;
				popEnter = 2130772023;
				popExit = 2130772026;
				break;

			case 3:
				enter = 2130772022;
				exit = 2130772025;
				popEnter = 2130772022;
				popExit = 2130772025;
				break;

			case 4:
				enter = 2130771996;
				exit = 2130771997;
				popEnter = 2130771996;
				popExit = 2130771997;
				break;

			default:
				return;
		}

		transaction.setCustomAnimations(enter, exit, popEnter, popExit);
	}

	public static void setMaxAlpha (View... views)
	{
		setAlpha(MAX_ALPHA, views);
	}

	public static void sinkingEdges (RecyclerView scrollableContent, boolean applyToWholeScreen)
	{
		// Defaults firstIsSpecial to true.
		sinkingEdges(scrollableContent, true, applyToWholeScreen);
	}

	public static void slideInFromRightEdge (final View viewToSlideIn)
	{
		// Returns the view to natural scale and position over 200ms, undoing slideOutToRightEdge.
		viewToSlideIn.animate()
		             .scaleX(1)
		             .scaleY(1)
		             .translationX(0)
		             .setDuration(200)
		             .start();
	}

	public static void slideOutToRightEdge (final View viewToSlideOut)
	{
        // Shrinks the view to 85 percent and moves it right by 80 percent of the screen width; for
        // example, 1080px gives 864px.
        viewToSlideOut.animate()
                .scaleX(0.85f)
                .scaleY(0.85f)
                .translationX(Config.getScreenWidthDeprecated() * 0.8f)
                .setDuration(FADE_SPEED_FAST)
                .start();
	}

	public static void zoomWobbleView (final View viewToAnimate)
	{
		// Supplies a default end action, SettingsAction(24).
		MNAction action = new SettingsAction(24);

		zoomWobbleView(action, viewToAnimate);
	}

	public static void fadeIn (MNAction endAnimation, View... views)
	{
		fadeIn(FADE_SPEED_FAST, endAnimation, views);
	}

	public static void fadeOut (MNAction onEndAction, View... views)
	{
		// The caller's action is wrapped as the onEnd consumer, while start and repeat get
		// DefaultOptionClick(7).
		fadeOut(FADE_SPEED_FAST, new DefaultOptionClick(7), new DataLoadCallback(16, onEndAction), new DefaultOptionClick(7), views);
	}

    public static void runAnimation (View view, MNAction onEnd, @AnimRes int animation, long duration)
    {
        // A null view returns without running onEnd.
        if (view == null) return;

        // Loaded with the application context, so no view or activity context is needed.
        Animation anim = AnimationUtils.loadAnimation(MBApplication.getContext(), animation);
        anim.setAnimationListener(new AnimationEndListener(view, onEnd, 0));
        // setDuration overrides whatever duration the XML resource declares.
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

	public static void sinkingEdges (RecyclerView scrollableContent, boolean firstIsSpecial, boolean applyToWholeScreen)
	{
		// Registers the listener only; nothing is applied until the list scrolls.
		scrollableContent.addOnScrollListener(new SunkEdgesScrollListener(scrollableContent, firstIsSpecial, applyToWholeScreen));
	}

	public static void zoomWobbleView (MNAction endAction, View viewToAnimate)
	{
		Animation a = AnimationUtils.loadAnimation(MBApplication.getContext(),
                                                   2130772030);
		// The end action goes through ActionAnimationListener rather than running at once.
		a.setAnimationListener(new ActionAnimationListener(0, endAction));

		viewToAnimate.startAnimation(a);
	}

	public static void fadeIn (long duration, View... views)
	{
		// Fills in the empty action so the listener always has an action to hold.
		fadeIn(duration, RxUtil.getEmptyAction(), views);
	}

	public static void fadeOut (long duration, View... views)
	{
		// Passes null for all three listener callbacks.
		fadeOut(duration, null, null, null, views);
	}

	public static void fadeIn (long duration, MNAction onEndAction, View... views)
	{
		AlphaAnimation startAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		// One listener for the whole array, since one animation object is shared by every view.
		startAlphaAnimation.setAnimationListener(new AnimationEndListener(views, onEndAction, 1));

		for (View view : views)
			if (view != null) view.startAnimation(startAlphaAnimation);

		// Duration and fill are set after startAnimation; the animation only begins on the next
		// drawn frame, so they still apply. fillAfter keeps the views at full opacity afterwards.
		startAlphaAnimation.setDuration(duration);
		startAlphaAnimation.setFillAfter(true);
	}

	public static void fadeOut (long duration, MNConsumer<Animation> onStart, MNConsumer<Animation> onEnd,
								 MNConsumer<Animation> onRepeat, View... views)
	{
		// One 1→0 animation shared by all views; its three callbacks are routed through
		// FadeOutListener.
		AlphaAnimation endAlphaAnimation = new AlphaAnimation(1f, 0f);
		endAlphaAnimation.setAnimationListener(new FadeOutListener(onStart, onEnd, onRepeat));

		for (View view : views)
		{
			if (view != null) view.startAnimation(endAlphaAnimation);
		}

		endAlphaAnimation.setDuration(duration);
		endAlphaAnimation.setFillAfter(true);
	}
}
