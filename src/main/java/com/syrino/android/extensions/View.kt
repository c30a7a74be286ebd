package com.syrino.android.extensions

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.utils.ViewHelper
import timber.log.Timber

/**
 * View related extension functions are kept here to make them discoverability easier
 */
val View.layoutInflater: LayoutInflater get() {
    return LayoutInflater.from(context)
}

// endregion

// region View Sizing and Spacing

@Dimension
fun View.resolveDimen(@DimenRes dimensionResId: Int): Int = context.resolveDimen(dimensionResId)

// endregion

// region Convenience Resource getters

@ColorInt
fun View.resolveColor(@ColorRes colorResId: Int): Int = ContextCompat.getColor(context, colorResId)

fun View.resolveInteger(@IntegerRes intResId: Int): Int = context.resolveInteger(intResId)

fun View.resolveString(@StringRes stringResId: Int): String = context.resolveString(stringResId)

fun View.resolveString(@StringRes stringResId: Int, vararg arguments: Any): String =
    context.resolveString(stringResId, *arguments)

// endregion

// region Convenience Drawable getter

/**
 * Resolve a drawable from the View's own context
 */
fun View.resolveDrawable(@DrawableRes drawableResId: Int): Drawable {
    // The drawable is resolved from this view's own context.
    return context.safeResolveDrawable(drawableResId)
}

// endregion

// region ConstraintSet Utilities

/**
 * Toggle a view's existence and visibility within the flow of a ConstraintLayout
 * by adjusting the view's visibility and existence within the ConstraintLayout's ConstraintSet
 */
fun View.toggleShowGone(visible: Boolean = true, constraintSet: ConstraintSet) {
    // The view's id is the key into the ConstraintSet, so the view needs an id for the change to
    // reach it.
    constraintSet.toggleShowGone(visible, id)
}

/**
 * Toggle a view's visibility within the flow of a ConstraintLayout
 * by adjusting the view's visibility and existence within the ConstraintLayout's ConstraintSet
 */
fun View.toggleShowInvisible(visible: Boolean = true, constraintSet: ConstraintSet) {
    constraintSet.toggleShowInvisible(visible, id)
}

// endregion

// region Layout Gravity
/**
 * APPEND a gravity rule to the View's existing layout params
 * ONLY works when the View's layout parameters are of LinearLayout or FrameLayout
 */
fun View.appendLayoutParamsGravity(gravity: Int) {
    when {
        layoutParams is LinearLayout.LayoutParams -> {
            (layoutParams as LinearLayout.LayoutParams).gravity = ((layoutParams as LinearLayout.LayoutParams).gravity.takeIf { it != -1 } ?: 0).or(gravity)
        }
        layoutParams is FrameLayout.LayoutParams -> {
            (layoutParams as FrameLayout.LayoutParams).gravity = ((layoutParams as FrameLayout.LayoutParams).gravity.takeIf { it != -1 } ?: 0).or(gravity)
        }
        else -> Timber.d("Failed to set layout params gravity $gravity on ${ViewHelper.getViewMessage(this)}")
    }
}

/**
 * SET a gravity rule to the View's layout params, overriding any existing layout gravity rule
 * ONLY works when the View's layout parameters are of LinearLayout or FrameLayout
 */
fun View.setLayoutParamsGravity(gravity: Int) {
    when {
        layoutParams is LinearLayout.LayoutParams -> {
            (layoutParams as LinearLayout.LayoutParams).gravity = gravity
        }
        layoutParams is FrameLayout.LayoutParams -> {
            (layoutParams as FrameLayout.LayoutParams).gravity = gravity
        }
        else -> Timber.d("Failed to set layout params gravity $gravity on ${ViewHelper.getViewMessage(this)}")
    }
}
// endregion Layout Gravity

// region Layout Dimensions
/**
 * Update the existing View's height and width dimension params
 * A null value leaves that dimension unchanged
 */
@JvmOverloads
fun View.updateDimensions(@Dimension newHeight: Int? = null, @Dimension newWidth: Int? = null) {
    // With no layout params yet, such as before the view is attached, both dimensions are skipped
    // silently.
    layoutParams?.let {
        newHeight?.let { height -> it.height = height }
        newWidth?.let { width -> it.width = width }
    }
}

@JvmOverloads
fun View.updateDimensionsRes(@DimenRes newHeight: Int? = null, @DimenRes newWidth: Int? = null) {
    layoutParams?.let {
        // The arguments are dimen resource ids, resolved to pixels here, not pixel values.
        newHeight?.let { height -> it.height = resolveDimen(height) }
        newWidth?.let { width -> it.width = resolveDimen(width) }
    }
}

/**
 * Set the height param for the View's layout params
 * If [setLayoutParams] is false then this function only sets the new param and the View's params will need refresh in the same render to take
 * If [setLayoutParams] is true then this function will apply the params to the View making it take the new params immediately
 *
 * Note: the [height] is expected to be an actual pixel value and not res ID
 */
@JvmOverloads
fun View.setLayoutParamsHeight(@Dimension height: Int, setLayoutParams: Boolean = false) {
    layoutParams?.let {
        it.height = height
        // Reassigning the same params object makes the View request a new layout; without it the
        // edited value waits for the next layout pass.
        if (setLayoutParams) layoutParams = it
    }
}

/**
 * Res ID variant of [setLayoutParamsHeight]
 */
@JvmOverloads
fun View.setLayoutParamsHeightRes(@DimenRes heightRes: Int, setLayoutParams: Boolean = false) {
    setLayoutParamsHeight(resolveDimen(heightRes), setLayoutParams)
}

@JvmOverloads
fun View.setLayoutParamsWidthRes(@DimenRes widthRes: Int, setLayoutParams: Boolean = false) {
    layoutParams?.let {
        it.width = resolveDimen(widthRes)
        if (setLayoutParams) layoutParams = it
    }
}

/**
 * Set the width param for the View's layout params
 * If [setLayoutParams] is false then this function only sets the new param and the View's params will need refresh in the same render to take
 * If [setLayoutParams] is true then this function will apply the params to the View making it take the new params immediately
 *
 * Note: the [width] is expected to be an actual pixel value and not res ID
 */
@JvmOverloads
fun View.setLayoutParamsWidth(@Dimension width: Int, setLayoutParams: Boolean = false) {
    layoutParams?.let {
        it.width = width
        if (setLayoutParams) layoutParams = it
    }
}

/**
 * Set a View's layout params weight
 * The view will need to be within a LinearLayout to accept this
 */
@JvmOverloads
fun View.setLayoutParamsWeight(@FloatRange(from = 0.0, to = 1.0) weight: Float, setLayoutParams: Boolean = false) {
    layoutParams?.let {
        // Weight is only held by LinearLayout params; other params types only log and keep their
        // values.
        if (it is LinearLayout.LayoutParams) {
            it.weight = weight
            if (setLayoutParams) layoutParams = it
        } else {
            Timber.d("Can't set weight on ${it.javaClass.name}")
        }
    }
}

// endregion

// region View Margins
@Suppress("unused")
fun View?.getLeftMargin(): Int = when {
    // A null View, or params without margins, reads as 0 so callers can sum margins without null
    // checks.
    isNull() -> 0
    else -> (this!!.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
}

@Suppress("unused")
fun View?.getRightMargin(): Int = when {
    isNull() -> 0
    else -> (this!!.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0
}

fun View?.totalHorizontalMargins(): Int {
    // Each margin is 0 when absent, so the sum is never null; e.g. 8px left and 12px right give
    // 20.
    return getLeftMargin() + getRightMargin()
}

fun View?.setAllMargins(@Dimension margin: Int) {
    setMargins(margin, margin, margin, margin)
}

fun View?.setAllMarginsRes(@DimenRes marginRes: Int): Unit? = this?.let {
    it.setAllMargins(it.resolveDimen(marginRes))
}

fun View?.setHorizontalMargin(@Dimension horizontalMargin: Int) {
    setMargins(left = horizontalMargin, right = horizontalMargin)
}

fun View?.setHorizontalMarginRes(@DimenRes horizontalMarginRes: Int) {
    setMarginsRes(left = horizontalMarginRes, right = horizontalMarginRes)
}

fun View?.setVerticalMargin(@Dimension verticalMargin: Int) {
    setMargins(top = verticalMargin, bottom = verticalMargin)
}

fun View?.setVerticalMarginRes(@DimenRes verticalMarginRes: Int) {
    setMarginsRes(top = verticalMarginRes, bottom = verticalMarginRes)
}

fun View?.setMargins(
    @Dimension left: Int? = null,
    @Dimension top: Int? = null,
    @Dimension right: Int? = null,
    @Dimension bottom: Int? = null
) {
    (this?.layoutParams as? MarginLayoutParams)?.apply {
        // A null side falls back to its current margin; params that are not MarginLayoutParams
        // make the whole call a no-op.
        leftMargin = left ?: leftMargin
        topMargin = top ?: topMargin
        rightMargin = right ?: rightMargin
        bottomMargin = bottom ?: bottomMargin
    }
}

/**
 * Resolve margin resources into desired margin values
 * If no value is desired for some corner then just don't pass in its param
 * If a corner should get a 0 pixel value then you can pass in the Dimen resource for 0dp
 */
fun View?.setMarginsRes(
    @DimenRes left: Int = 0,
    @DimenRes top: Int = 0,
    @DimenRes right: Int = 0,
    @DimenRes bottom: Int = 0
) {
    if (this == null) return
    // A resource id of 0 marks a side as not given and maps to null, so setMargins keeps that
    // side's current margin rather than setting it to 0.
    val leftMargin = if (left == 0) null else resolveDimen(left)
    val topMargin = if (top == 0) null else resolveDimen(top)
    val rightMargin = if (right == 0) null else resolveDimen(right)
    val bottomMargin = if (bottom == 0) null else resolveDimen(bottom)
    setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
}

/**
 * [MNDimen] variant of [setMarginsRes]
 * A side left as [MNDimen.EMPTY] keeps its current margin
 */
fun View?.setMarginsRes(
    left: MNDimen = MNDimen.EMPTY,
    top: MNDimen = MNDimen.EMPTY,
    right: MNDimen = MNDimen.EMPTY,
    bottom: MNDimen = MNDimen.EMPTY
) {
    if (this == null) return
    // A side equal to MNDimen.EMPTY maps to null, so setMargins keeps that side's current margin.
    val leftMargin = if (left == MNDimen.EMPTY) null else left.get(context)
    val topMargin = if (top == MNDimen.EMPTY) null else top.get(context)
    val rightMargin = if (right == MNDimen.EMPTY) null else right.get(context)
    val bottomMargin = if (bottom == MNDimen.EMPTY) null else bottom.get(context)
    setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
}

/**
 * Returns true if the view is currently visible
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * Sets Visibility to View.Visible
 * Overrides any existing visibility behavior
 */
fun View.visible(visible: Boolean = true) {
    // False hides with GONE, so the view gives up its space; use hidden() to keep the space with
    // INVISIBLE.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Sets Visibility to View.Gone
 * Overrides any existing visibility behavior
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Sets Visibility to View.Invisible
 * Overrides any existing visibility behavior
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Sets Visibility to View.Invisible
 * Overrides any existing visibility behavior
 */
fun View.hidden(hidden: Boolean = true) {
    // True gives INVISIBLE, so the view keeps its space in the layout, unlike visible(false) which
    // gives GONE.
    visibility = if (hidden) View.INVISIBLE else View.VISIBLE
}

@JvmOverloads
fun <T : View> T.toggleVisibilityWithAction(
    visible: Boolean,
    visibleAction: (T) -> Unit,
    goneAction: (T) -> Unit = {}
) {
    // Visibility is changed before the action runs, so the action sees the view's new state.
    if (visible) {
        this.visible()
        visibleAction(this)
    } else {
        this.gone()
        goneAction(this)
    }
}

// endregion

// region Padding
@Suppress("unused")
fun View?.getTotalVerticalPadding(): Int = when {
    // A null View reads as 0 total padding.
    isNull() -> 0
    else -> this!!.paddingTop + this.paddingBottom
}

@Suppress("unused")
fun View?.getTotalHorizontalPadding(): Int = when {
    isNull() -> 0
    else -> this!!.paddingLeft + this.paddingRight
}

fun View?.setHorizontalPadding(@Dimension horizontalPadding: Int) {
    alterPadding(left = horizontalPadding, right = horizontalPadding)
}

fun View?.setVerticalPadding(@Dimension verticalPadding: Int) {
    alterPadding(top = verticalPadding, bottom = verticalPadding)
}

fun View?.removePadding() {
    // MNDimen.ZERO is given for every side so each padding is set to 0 rather than left unchanged
    // as a null would do.
    alterPadding(MNDimen.ZERO, MNDimen.ZERO, MNDimen.ZERO, MNDimen.ZERO)
}

/**
 * **Note: ** Use [alterPadding] where possible to keep padding values dynamic when they're already assigned
 */
fun View?.alterPadding(
    @Dimension left: Int? = null,
    @Dimension top: Int? = null,
    @Dimension right: Int? = null,
    @Dimension bottom: Int? = null
) {
    // Every side is passed to setPadding, so null sides are filled with the current padding to
    // keep them unchanged.
    this?.setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
}

/**
 * Apply the sides of [padding]; a missing side keeps its current padding
 */
fun View?.alterPadding(padding: Dimens? = null) {
    alterPadding(padding?.left, padding?.top, padding?.right, padding?.bottom)
}

/**
 * [MNDimen] variant of [alterPadding]; a null side keeps its current padding
 */
fun View?.alterPadding(
    left: MNDimen? = null,
    top: MNDimen? = null,
    right: MNDimen? = null,
    bottom: MNDimen? = null
) {
    if (this == null) return
    setPadding(
        left?.get(context) ?: paddingLeft,
        top?.get(context) ?: paddingTop,
        right?.get(context) ?: paddingRight,
        bottom?.get(context) ?: paddingBottom
    )
}

fun View?.setHorizontalPaddingRes(@DimenRes horizontalPaddingRes: Int) {
    alterPaddingRes(left = horizontalPaddingRes, right = horizontalPaddingRes)
}

fun View?.setVerticalPaddingRes(@DimenRes verticalPadding: Int) {
    alterPaddingRes(top = verticalPadding, bottom = verticalPadding)
}

/**
 * Resolve padding resources into desired padding values
 * If no value is desired for some corner then just don't pass in its param
 * If a corner should get a 0 pixel value then you can pass in the Dimen resource for 0dp
 */
fun View?.alterPaddingRes(
    @DimenRes left: Int = 0,
    @DimenRes top: Int = 0,
    @DimenRes right: Int = 0,
    @DimenRes bottom: Int = 0
) {
    if (this == null) return
    // As with margins, an id of 0 means keep the current padding; a side needing 0px must pass a
    // real 0dp dimen resource.
    fun resolve(@DimenRes dimenRes: Int): Int? = when (dimenRes) {
        0 -> null
        else -> resolveDimen(dimenRes)
    }
    alterPadding(resolve(left), resolve(top), resolve(right), resolve(bottom))
}

fun View?.alterAllPaddingRes(@DimenRes paddingResourceId: Int) {
    if (this == null) return
    // The resource is resolved to pixels once and the same value is applied to all four sides.
    this.alterAllPadding(this.resolveDimen(paddingResourceId))
}

fun View?.alterAllPadding(@Dimension padding: Int) {
    alterPadding(left = padding, top = padding, right = padding, bottom = padding)
}

// endregion

// region Expand Touchable Area
/**
 * Expands the touch-able area of this View.
 *
 * @param top    Expands the touch-able area by top MNDimen
 * @param left   Expands the touch-able area by left MNDimen
 * @param bottom Expands the touch-able area by bottom MNDimen
 * @param right  Expands the touch-able area by right MNDimen
 */
fun View.expandTouchableArea(
    top: MNDimen? = null,
    left: MNDimen? = null,
    bottom: MNDimen? = null,
    right: MNDimen? = null
) {
    // Does nothing when the parent is not a View, because only a parent View can hold the
    // TouchDelegate.
    val parentView = parent as? View ?: return
    // The hit rect is read inside a post so it is taken after the parent has laid out this view;
    // read earlier, it can still be empty or stale.
    parentView.post {
        val touchBounds = Rect()
        getHitRect(touchBounds)
        touchBounds.apply {
            // Top and left are subtracted and bottom and right added, so each positive value grows
            // the hit rect outward; a null side adds 0.
            this.top -= top?.get(context) ?: 0
            this.left -= left?.get(context) ?: 0
            this.bottom += bottom?.get(context) ?: 0
            this.right += right?.get(context) ?: 0
        }
        val touchableViewDelegate = TouchDelegate(touchBounds, this)
        // A parent holds a single TouchDelegate, so expanding a second child of the same parent
        // replaces the first child's expanded area.
        parentView.touchDelegate = touchableViewDelegate
    }
}

/**
 * Expands the touch-able area of this View with equal expansion in all 4 directions.
 *
 * @param size Expansion value in all four sides of the view
 */
fun View.expandTouchableAreaInAllDirections(size: MNDimen? = null) {
    expandTouchableArea(top = size, left = size, bottom = size, right = size)
}

// endregion

// region Applying Background Colors
/**
 * Set the background of the View directly from a [MNColor]
 */
fun View.setBackgroundColor(color: MNColor) {
    setBackgroundColor(color.get(this))
}

/**
 * Set the background of the View directly from a color resource
 */
fun View.setBackgroundColorRes(@ColorRes colorResId: Int) {
    setBackgroundColor(resolveColor(colorResId))
}

// endregion

// region View Post
/**
 * Safely post the execution of an action, with an optional delay, to the main thread
 */
fun View?.safePost(action: () -> Any?, delay: Long = 0) {
    if (this.isNotNull()) {
        // With the default delay of 0, the action still runs later on the view's message queue,
        // never inline in this call.
        this?.postDelayed(Runnable { action() }, delay)
    }
}
// endregion

fun View?.postApply(action: View.() -> Unit) {
    // The receiver is captured at call time and the action runs later through safePost.
    safePost({ this?.action() })
}

fun View.requestOnScreen(@Dimension bottomOverscroll: Int = 0) {
    val rect = Rect()
    this.getDrawingRect(rect)
    // Only the bottom edge is pushed down by the overscroll, so the scroll parent shows that much
    // extra space below the view.
    rect.bottom += bottomOverscroll
    this.requestRectangleOnScreen(rect)
}

/**
 * Add rule to the view's layout, which only works when the layout parameters are instance of RelativeLayout.LayoutParams
 */
@SuppressLint("BinaryOperationInTimber")
@JvmOverloads
fun View.addRelativeLayoutRule(verb: Int, @IdRes targetViewId: Int, setLayoutParams: Boolean = false) {
    // Only RelativeLayout params take rules; anything else is logged and left unchanged.
    val params = layoutParams as? RelativeLayout.LayoutParams

    if (params == null) {
        Timber.d(
            "Tried to apply rule $verb to id '${ViewHelper.viewIdToString(targetViewId)}' in view: " +
                ViewHelper.getViewMessage(this)
        )
        return
    }

    // The rule is stored in the existing params object; the View only picks it up on the next
    // layout unless setLayoutParams is true.
    params.addRule(verb, targetViewId)

    if (setLayoutParams) layoutParams = params
}

/**
 * Add rule to the view's layout, which only works when the layout parameters are instance of RelativeLayout.LayoutParams
 */
@SuppressLint("BinaryOperationInTimber")
@JvmOverloads
fun View.addRelativeLayoutRule(verb: Int, setLayoutParams: Boolean = false) {
    val params = layoutParams as? RelativeLayout.LayoutParams

    if (params == null) {
        Timber.d("Tried to apply rule $verb to view: ${ViewHelper.getViewMessage(this)}")
        return
    }

    // This one-argument form adds a rule with no anchor view, for verbs that need no target id.
    params.addRule(verb)

    if (setLayoutParams) layoutParams = params
}

/**
 * Remove rule to the view's layout, which only works when the layout parameters are instance of RelativeLayout.LayoutParams
 */
@SuppressLint("BinaryOperationInTimber")
@JvmOverloads
fun View.removeRelativeLayoutRule(verb: Int, setLayoutParams: Boolean = false) {
    val params = layoutParams as? RelativeLayout.LayoutParams

    if (params == null) {
        Timber.d("Tried to remove rule $verb from view ${ViewHelper.getViewMessage(this)}")
        return
    }

    // Removing a rule that was never set leaves the params as they were.
    params.removeRule(verb)

    if (setLayoutParams) layoutParams = params
}

/**
 * Clear the Layout positioning rules for the view
 */
fun View.clearLayoutRules() {
    // Only RelativeLayout params carry rules; any other params type returns silently with nothing
    // logged.
    val params = layoutParams as? RelativeLayout.LayoutParams ?: return
    // Indices of the rules array are used as the verbs, so every rule slot is removed and none is
    // left behind.
    params.rules.indices.forEach { verb -> params.removeRule(verb) }
}

// endregion View Utilities
