/*
 * Static helpers that read and adjust Android views: visibility, padding, margins, layout size,
 * elevation, colour arithmetic, system UI flags, the main activity's orientation, listener wiring
 * and text dumps of a view tree. No state is kept between calls. Each method works only on the
 * views or colours passed in, except the orientation and id-naming helpers, which reach the main
 * activity through MBApplication. The resource variants resolve dimensions through ViewKt, the
 * show, hide and remove helpers all go through setViewsVisibility, and scrollToView relies on
 * getDeepChildOffset to add up offsets through the view tree.
 */
package com.syrino.android.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNBiResponder;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.app.managers.Config;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.views.CustomEditText;

import actions.ComponentTouchListener;
import actions.OrientationListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

@Deprecated
public class ViewHelper
{
    /**
     * Writes a pre-order, depth-first dump of the tree under root, one view per line, with each
     * level indented by two more spaces than its parent.
     */
    public static void appendHierarchy(View root, StringBuilder hierarchyString, int depth)
    {
        // A char array of length depth holds only '\0' characters, so each becomes two spaces; for
        // example, depth 2 gives four spaces of indent.
        hierarchyString.append(new String(new char[depth]).replace("\0", "  "))
                       .append(root.toString())
                       .append("\n");

        if (root instanceof ViewGroup) {
            // Children are indented one level deeper than the group that holds them; leaf views
            // end the recursion.
            depth++;
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                appendHierarchy(viewGroup.getChildAt(i), hierarchyString, depth);
            }
        }
    }

    //<editor-fold desc="Public Methods">
    @ColorInt
    public static int adjustColorAlpha(@ColorInt int color, float factor)
    {
        // Only the alpha channel is scaled, and it is rounded to the nearest integer; for example,
        // alpha 200 with factor 0.5 becomes 100, while red, green and blue stay as they are.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static void alterMargins(View view,
                                    @Dimension @Nullable Integer leftMargin,
                                    @Dimension @Nullable Integer rightMargin,
                                    @Dimension @Nullable Integer topMargin,
                                    @Dimension @Nullable Integer bottomMargin)
    {
        // The arguments come in as left, right, top, bottom but are passed on as left, top, right,
        // bottom, so callers must keep this method's order rather than ViewKt's.
        ViewKt.setMargins(view, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static void alterMarginsRes(View view,
                                       @DimenRes @Nullable Integer leftMarginRes,
                                       @DimenRes @Nullable Integer rightMarginRes,
                                       @DimenRes @Nullable Integer topMarginRes,
                                       @DimenRes @Nullable Integer bottomMarginRes)
    {
        // A null resource id is passed on as 0; ViewKt.setMarginsRes decides what id 0 means.
        int leftMargin = leftMarginRes != null ? leftMarginRes : 0;
        int rightMargin = rightMarginRes != null ? rightMarginRes : 0;
        int topMargin = topMarginRes != null ? topMarginRes : 0;
        int bottomMargin = bottomMarginRes != null ? bottomMarginRes : 0;

        // As in alterMargins, the order is switched to left, top, right, bottom for the ViewKt
        // call.
        ViewKt.setMarginsRes(view, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    /**
     * A null side keeps the view's current padding, so a caller can change one side and leave the
     * rest alone.
     */
    public static void alterPadding(@NonNull View view,
                                    @Dimension @Nullable Integer left,
                                    @Dimension @Nullable Integer right,
                                    @Dimension @Nullable Integer top,
                                    @Dimension @Nullable Integer bottom)
    {
        if (left == null) {
            left = view.getPaddingLeft();
        }

        if (right == null) {
            right = view.getPaddingRight();
        }

        if (top == null) {
            top = view.getPaddingTop();
        }

        if (bottom == null) {
            bottom = view.getPaddingBottom();
        }

        // View.setPadding takes left, top, right, bottom, which differs from this method's
        // parameter order.
        view.setPadding(left, top, right, bottom);
    }

    public static void alterPaddingAll(@NonNull View view, @Dimension @Nullable Integer paddingAll)
    {
        // A null value leaves all four sides unchanged, because alterPadding treats each null as
        // keep the current padding.
        ViewHelper.alterPadding(view, paddingAll, paddingAll, paddingAll, paddingAll);
    }

    public static void alterPaddingAllRes(@NonNull View view, @DimenRes @Nullable final Integer paddingAllRes)
    {
        // Null is passed on as null rather than resolved, so a missing resource leaves the padding
        // untouched.
        Integer paddingAll = paddingAllRes == null ? null : ViewKt.resolveDimen(view, paddingAllRes);
        ViewHelper.alterPaddingAll(view, paddingAll);
    }

    public static void alterPaddingRes(@NonNull View view,
                                       @DimenRes @Nullable Integer leftRes,
                                       @DimenRes @Nullable Integer rightRes,
                                       @DimenRes @Nullable Integer topRes,
                                       @DimenRes @Nullable Integer bottomRes)
    {
        // Each side is either resolved from its dimension resource through ViewKt or, when null,
        // copied from the current padding.
        int left = leftRes == null ? view.getPaddingLeft() : ViewKt.resolveDimen(view, leftRes);
        int right = rightRes == null ? view.getPaddingRight() : ViewKt.resolveDimen(view, rightRes);
        int top = topRes == null ? view.getPaddingTop() : ViewKt.resolveDimen(view, topRes);
        int bottom = bottomRes == null ? view.getPaddingBottom() : ViewKt.resolveDimen(view, bottomRes);

        view.setPadding(left, top, right, bottom);
    }

    /**
     * Null entries in the array are skipped; a null width or height leaves that dimension
     * unchanged on every view.
     */
    public static void alterViewDimensions(Integer width, Integer height, View... views)
    {
        for (View view : views) {
            if (view != null) {
                alterViewDimensions(view, width, height);
            }
        }
    }

    public static void alterViewDimensions(final View view, final Integer width, final Integer height)
    {
        // Views with no layout params yet, which usually means they are not attached to a parent,
        // are left alone.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (height != null) {
            params.height = height;
        }
        if (width != null) {
            params.width = width;
        }
        // The params are set back on the view, and View.setLayoutParams requests a new layout so
        // the new size takes effect.
        view.setLayoutParams(params);
    }

    public static void setViewsVisibility(int visibility, View... args)
    {
        // Null entries are skipped, so callers may pass views that might not exist.
        for (View view : args) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Linear mix of each channel, including alpha, rounded down. For example, with red 255 and red
     * 0 at ratio 0.25 the result is 255 × 0.75 + 0 = 191.25, which gives 191. Ratio 0 returns
     * color1 and ratio 1 returns color2.
     */
    @ColorInt
    public static int blendColors(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0.0, to = 1.0) float ratio)
    {
        float inverseRatio = 1.0f - ratio;
        int a = (int) Math.floor(Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio);
        int r = (int) Math.floor(Color.red(color1) * inverseRatio + Color.red(color2) * ratio);
        int g = (int) Math.floor(Color.green(color1) * inverseRatio + Color.green(color2) * ratio);
        int b = (int) Math.floor(Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio);
        return Color.argb(a, r, g, b);
    }

    /**
     * Measures how much of the view is on screen. The visible rect from getLocalVisibleRect, in
     * the view's own coordinates, is checked against the screen size from Config. If it overlaps,
     * it yields shown pixels and the fraction of the full size.
     */
    public static ViewVisibility calculateVisibility(final View view)
    {
        Rect currentViewRect = new Rect();
        view.getLocalVisibleRect(currentViewRect);

        int viewTotalWidth = view.getWidth();
        int viewTotalHeight = view.getHeight();

        int widthShown = 0;
        int heightShown = 0;
        float widthPercent = 0f;
        float heightPercent = 0f;
        // When the rect lies fully off screen on any side, all shown and percent values stay zero.
        if (currentViewRect.left < Config.getScreenWidthDeprecated() &&
                currentViewRect.top < Config.getScreenHeightDeprecated() &&
                currentViewRect.right > 0 &&
                currentViewRect.bottom > 0) {
            // Example: a view 200 px tall whose visible rect runs from top 50 to bottom 200 gives
            // heightShown 150 and heightPercent 0.75, a fraction and not a percentage.
            heightShown = currentViewRect.bottom - currentViewRect.top;
            widthShown = currentViewRect.right - currentViewRect.left;
            heightPercent = (heightShown / (float) viewTotalHeight) * 1.0f;
            widthPercent = (widthShown / (float) viewTotalWidth) * 1.0f;
        }

        return new ViewVisibility(viewTotalWidth, viewTotalHeight, widthPercent, widthShown, heightPercent, heightShown);
    }

    /**
     * Multiplies red, green and blue by factor and keeps alpha; a factor of 0.8 turns red 200 into
     * 160. The cast to int drops the fractional part.
     */
    @ColorInt
    public static int darkerColor(@ColorInt int color, float factor)
    {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Math.max keeps each channel from going below 0 when factor is negative.
        int dr = Math.max((int) (r * factor), 0);
        int dg = Math.max((int) (g * factor), 0);
        int db = Math.max((int) (b * factor), 0);
        return Color.argb(a, dr, dg, db);
    }

    /**
     * Locks the main activity to landscape whatever the device's physical orientation is.
     */
    public static void enterLandscapeMode()
    {
        //noinspection SourceLockedOrientationActivity
        MBApplication.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Locks the main activity to portrait; it does not return to an unspecified orientation.
     */
    public static void exitLandscapeMode()
    {
        //noinspection SourceLockedOrientationActivity
        MBApplication.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Depth-first, pre-order search below parent. Each child is tested before its own descendants,
     * and the first match wins. The parent itself is never tested, and a null parent gives null.
     */
    @Nullable
    public static View findMatchingChild(final ViewGroup parent, MNResponder<Boolean, View> matcher)
    {
        if (parent == null) {
            return null;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (matcher.accept(child)) {
                return child;
            }
            else if (child instanceof ViewGroup) {
                View result = findMatchingChild((ViewGroup) child, matcher);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Requires the view's layout params to be MarginLayoutParams; otherwise the cast throws
     * ClassCastException. The other margin getters share this rule.
     */
    public static int getBottomMargin(View view)
    {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }

    public static int getBottomWithMargin(final View view)
    {
        if (view == null) {
            return 0;
        }
        // Gives the lowest y in the parent that the view takes up, margin included; a null view
        // gives 0.
        return view.getBottom() + getBottomMargin(view);
    }

    /**
     * Walks up from descendant toward parent, adding each view's left and top, which are relative
     * to its own parent, into accumulatedOffset. The result is descendant's position within
     * parent. Parent must be an ancestor, and every view between them must be a ViewGroup for the
     * cast.
     */
    public static void getDeepChildOffset(final ViewGroup parent, final ViewParent child, final View descendant, final Point accumulatedOffset)
    {
        ViewGroup parentGroup = (ViewGroup) child;
        accumulatedOffset.x += descendant.getLeft();
        accumulatedOffset.y += descendant.getTop();
        // Stops once the view just added sits directly inside parent. Example: an item at top 30
        // inside a LinearLayout at top 100 inside parent gives y = 130 plus the starting offset.
        if (parentGroup.equals(parent)) {
            return;
        }

        getDeepChildOffset(parent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    public static int getLeftMargin(View view)
    {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
    }

    public static int getLeftWithMargin(View view)
    {
        // The margin is subtracted on the left but added on the right, so both give the outer edge
        // of the view's margin box.
        return view.getLeft() - getLeftMargin(view);
    }

    public static int getRightMargin(View view)
    {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
    }

    public static int getRightWithMargin(View view)
    {
        return view.getRight() + getRightMargin(view);
    }

    public static int getTopMargin(View view)
    {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
    }

    public static String getViewHierarchyDetailedString(@NonNull View root)
    {
        final StringBuilder hierarchyString = new StringBuilder();
        // The dump starts at depth 0, so root has no indent.
        appendHierarchy(root, hierarchyString, 0);
        return hierarchyString.toString();
    }

    public static ViewGroup.LayoutParams getViewLayoutParams(View view)
    {
        // Keeps the current width and height but builds a fresh params object of the matching
        // class. Margins, gravity and weights are not carried over. Throws NullPointerException if
        // the view has no layout params.
        return getViewLayoutParams(view, view.getLayoutParams().width, view.getLayoutParams().height);
    }

    /**
     * Chooses the LayoutParams subclass that matches the view's current params, so the new object
     * suits the same parent type. Anything not listed falls back to plain ViewGroup.LayoutParams.
     */
    public static ViewGroup.LayoutParams getViewLayoutParams(View view, int width, int height)
    {
        if (view.getLayoutParams() instanceof AbsListView.LayoutParams) {
            return new AbsListView.LayoutParams(width, height);
        }
        else if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return new RecyclerView.LayoutParams(width, height);
        }
        else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams(width, height);
        }
        else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams(width, height);
        }
        else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams(width, height);
        }
        else {
            return new ViewGroup.LayoutParams(width, height);
        }
    }

    public static String getViewMessage(final View view)
    {
        String childIndent = "|  ";
        // A char array of length 0 makes an empty string, so this prefix adds nothing to the
        // message.
        String indentation = new String(new char[0]).replace("\0", childIndent);
        String message;

        if (view == null) {
            message = indentation + "[null]";
        }
        else {
            int visibility = view.getVisibility();
            String visibilityString;

            // Maps visibility to one letter: v for visible, i for invisible, g for gone, and a dot
            // for any other value.
            switch (visibility) {
                case View.VISIBLE:
                    visibilityString = "v";
                    break;
                case View.INVISIBLE:
                    visibilityString = "i";
                    break;
                case View.GONE:
                    visibilityString = "g";
                    break;
                default:
                    visibilityString = ".";
                    break;
            }

            // Produces a line like "[TextView:v] " followed by the resource name of the id from
            // viewIdToString, or "no_id", and a newline.
            message = new StringBuilder(indentation).append("[")
                    .append(view.getClass().getSimpleName())
                    .append(":").append(visibilityString).append("] ").append(ViewHelper.viewIdToString(view.getId())).append("\n")
                    .toString();
        }

        // R8's outline class androidx.versionedparcelable.a: versionedparcelable 1.1.1, the version served here, has no such class; the message is returned as built.
        // return androidx.versionedparcelable.a_2.o(message, 1, 0);
        return message;
    }

    public static int getViewXCenterOnScreen(final View view)
    {
        // Integer division rounds half the width down, so a view 101 px wide adds 50 to its left
        // screen x.
        return getViewXOnScreen(view) + view.getWidth() / 2;
    }

    public static int getViewXOnScreen(final View view)
    {
        // getLocationOnScreen fills index 0 with x and index 1 with y; only x is returned.
        final int[] xOnScreen = new int[2];
        view.getLocationOnScreen(xOnScreen);
        return xOnScreen[0];
    }

    public static void hideSystemUi(@Nullable View view)
    {
        if (view != null) {
            // Immersive sticky mode: the status bar and navigation bar are hidden, and swiping
            // shows them only for a short time. The LAYOUT flags lay content out behind the bars,
            // so it does not move when they appear or disappear.
            final int mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            view.setSystemUiVisibility(mUIFlag);
        }
    }

    public static void hideViews(View... views)
    {
        // INVISIBLE keeps the views' space in the layout, unlike removeViews, which uses GONE.
        setViewsVisibility(View.INVISIBLE, views);
    }

    /**
     * Adds the given amounts to the existing margins; negative values shrink them, and null leaves
     * a side as it is. For example, a left margin of 16 with 8 added becomes 24.
     */
    public static void incrementMargins(@NonNull View view,
                                        @Dimension @Nullable Integer leftMargin,
                                        @Dimension @Nullable Integer rightMargin,
                                        @Dimension @Nullable Integer topMargin,
                                        @Dimension @Nullable Integer bottomMargin)
    {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Parents whose params carry no margins are skipped without error.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        // The params object is changed in place; no setLayoutParams call follows here.
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;

        if (leftMargin != null) {
            marginLayoutParams.leftMargin += leftMargin;
        }
        if (rightMargin != null) {
            marginLayoutParams.rightMargin += rightMargin;
        }
        if (topMargin != null) {
            marginLayoutParams.topMargin += topMargin;
        }
        if (bottomMargin != null) {
            marginLayoutParams.bottomMargin += bottomMargin;
        }
    }

    /**
     * Returns whether view2 lies within the *vertical* bounds of view1's hit rect.
     *
     * @param view1 view whose hit rect gives the bounds
     * @param view2 view checked against those bounds
     * @return true if view2's on-screen top and bottom lie within view1's hit rect
     */
    public static boolean isViewInVerticalBound(View view1, View view2)
    {
        if (view1 == null || view2 == null) {
            return false;
        }

        Rect viewRect = new Rect();
        view1.getHitRect(viewRect);

        final int[] view1ScreenLocation = new int[]{0, 0};
        view1.getLocationOnScreen(view1ScreenLocation);
        // Moves the hit rect vertically so its top equals view1's top on screen and keeps its
        // height. For example, a hit rect top of 40 in the parent with a screen y of 300 is
        // shifted by 260.
        viewRect.offset(0, view1ScreenLocation[1] - viewRect.top);

        final int[] screenLocation = new int[]{0, 0};
        view2.getLocationOnScreen(screenLocation);

        // Only view2's on-screen vertical span is compared; horizontal position plays no part.
        float viewTopBound = screenLocation[1];
        float viewBottomBound = screenLocation[1] + view2.getHeight();

        // The hit rect is shifted from the coordinates of view1's parent onto the screen, so it
        // lines up with view2's on-screen position.
        return viewRect.top <= viewTopBound && viewRect.bottom >= viewBottomBound;
    }

    public static boolean isViewVisible(final View view)
    {
        // A null view counts as not visible; INVISIBLE and GONE both give false.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void removeViews(View... views)
    {
        // GONE takes the views out of layout, so the space around them closes up.
        setViewsVisibility(View.GONE, views);
    }

    public static void scrollToView(NestedScrollView scrollView, View child)
    {
        scrollToView(scrollView, child, 0, 0);
    }

    public static void scrollToView(NestedScrollView scrollView, View child, int additionalXOffset, int additionalYOffset)
    {
        // The extra offsets are used as the starting value, so they are added to the child's depth
        // below the scroll view.
        Point accumulatedOffset = new Point(additionalXOffset, additionalYOffset);
        //noinspection deprecation
        getDeepChildOffset(scrollView, child.getParent(), child, accumulatedOffset);
        // Only the vertical offset is used; the horizontal scroll is always set to 0. The child
        // must sit somewhere inside scrollView, or the upward walk in getDeepChildOffset does not
        // stop at it.
        scrollView.smoothScrollTo(0, accumulatedOffset.y);
    }

    public static void setAlpha(float alpha, View... views)
    {
        // Every element must be non-null here, since each one is used directly.
        for (View view : views) {
            view.setAlpha(alpha);
        }
    }

    public static void setDebouncedTextChangeListener(MNAction action,
                                                      long delayMs,
                                                      CustomEditText editText,
                                                      SubscriptionHandler subscriptionHandler)
    {
        // Runs action once delayMs have passed with no further text change. Quick edits in a row
        // reset the timer, so only the last one fires. Results arrive on the Android main thread,
        // and the stream is tied to subscriptionHandler through RxUtil.bindToLifecycle.
        RxTextView.afterTextChangeEvents(editText)
                  .compose(RxUtil.bindToLifecycle(subscriptionHandler))
                  .debounce(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                  .subscribe(event -> action.run());
    }

    public static void setElevation(View view, int dimenResId)
    {
        if (view == null) {
            return;
        }

        // The resource is resolved through ViewKt before being applied with ViewCompat.
        ViewCompat.setElevation(view, ViewKt.resolveDimen(view, dimenResId));
    }

    public static void setOnClickToViews(View.OnClickListener listener, View... views)
    {
        // Null entries are skipped; the same listener object is shared by every view.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setOnCreateContextMenuToViews(View.OnCreateContextMenuListener listener, View... views)
    {
        for (View view : views) {
            if (view != null) {
                view.setOnCreateContextMenuListener(listener);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setOnTouchToViews(MNBiResponder<Boolean, View, MotionEvent> responder, View... views)
    {
        for (View view : views) {
            if (view != null) {
                // Setting a touch listener replaces any listener the view already had.
                view.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent)
                    {
                        // The responder's Boolean result is ignored; returning false leaves the
                        // event unconsumed, so the view's own touch handling, such as clicks,
                        // still runs.
                        responder.accept(view, motionEvent);
                        return false;
                    }
                });
            }
        }
    }

    @Nullable
    public static OrientationEventListener setOrientationEventListener(Context context, MNConsumer<Integer> callback)
    {
        OrientationEventListener listener = new OrientationListener(context, callback);

        // The listener is enabled only when the sensor supports it, and handed back so that the
        // caller can disable it; the caller gets null otherwise and receives no callbacks.
        if (listener.canDetectOrientation()) {
            // Enable listening to changes of orientation
            listener.enable();

            return listener;
        }
        else {
            Timber.d("System unable to detect orientation changes");
            // The listener is turned off before it is dropped.
            listener.disable();
        }

        return null;
    }

    public static void setTopBarDefaultElevation(View view)
    {
        setElevation(view, R.dimen.elevation_default);
    }

    public static void setTouchHitTest(View touchListeningView, View targetView, MNConsumer<Boolean> touchConsumer)
    {
        // Replaces any touch listener already on touchListeningView; hit testing against
        // targetView is left to ComponentTouchListener.
        touchListeningView.setOnTouchListener(new ComponentTouchListener(targetView, touchConsumer, 0));
    }

    //Flag 2:
    // Valid flags include View.SYSTEM_UI_FLAG_LAYOUT_STABLE, View. SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    //Flag 3:
    // Valid flags include View.SYSTEM_UI_FLAG_FULLSCREEN and View. SYSTEM_UI_FLAG_HIDE_NAVIGATION
    public static void showSystemUi(@NonNull View view)
    {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag hideSystemUi set, including the
        // layout flags, and the bars come back and take up space again.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void showViews(View... views)
    {
        setViewsVisibility(View.VISIBLE, views);
    }

    public static void toggleElevation(boolean isShowing, int dimensionResId, View view)
    {
        // When isShowing is false the elevation is set from R.dimen.elevation_none instead of the
        // given resource.
        setElevation(view, isShowing ? dimensionResId : R.dimen.elevation_none);
    }

    public static void toggleViews(boolean setToVisible, View... views)
    {
        for (View view : views) {
            if (view != null) {
                // Hidden views become GONE and so give up their layout space; null entries are
                // skipped.
                if (setToVisible) {
                    view.setVisibility(View.VISIBLE);
                }
                else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("ResourceType")
    public static String viewIdToString(@IdRes int id)
    {
        // Ids are named through the main activity's resources.
        Resources resources = MBApplication.getMainActivity().getResources();
        if (resources != null) {
            // Ids of 0 or less, such as View.NO_ID, become "no_id"; positive ids give names in
            // Android's "package:type/entry" form, and an id with no matching resource makes
            // getResourceName throw Resources.NotFoundException.
            String result = id > 0 ? resources.getResourceName(id) : "no_id";
            return result;
        }

        return "no_resources";
    }

    public static void viewPost(View view, final MNAction action)
    {
        if (view != null) {
            // action runs later on the view's UI thread, after the messages already queued; with a
            // null view it never runs.
            view.post(new Runnable()
            {
                @Override
                public void run()
                {
                    action.run();
                }
            });
        }
    }
    //</editor-fold>
}
