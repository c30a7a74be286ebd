/*
 * Recolors views and their drawables: the View and ImageView helpers turn a color resource or
 * MNColor into a color int and pass the view's background or drawable to the Drawable helpers.
 * Those helpers choose the painting call by the drawable's runtime type. Each supported drawable
 * is mutated before it is changed, so other users of the same drawable resource keep their color.
 * Unsupported types are only logged and never throw. ImageView tinting through paint or paintColor
 * and setSaturation share the view's one color filter, so the last call wins, and removePaint or
 * clearColorFilters clears either. The ColorPainter object offers the same calls as static methods
 * for Java.
 */
@file:SuppressLint("BinaryOperationInTimber")

package com.syrino.android.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Stroke
import timber.log.Timber

/**
 * Paint a view's background.
 *
 * @param color the color to set the view's background to
 */
fun View?.paintBackground(color: MNColor) = this?.let { it.paintBackgroundColor(color.get(it)) }

/**
 * Paint a view's background.
 *
 * @param colorId the color resource to set the view's background to
 */
fun View?.paintBackground(@ColorRes colorId: Int) {
    // Tints the existing background in place rather than replacing it, so its shape, corners and
    // stroke stay; the resource is resolved against the view's context.
    this?.let { it.background.paint(it.context, colorId) }
}

/**
 * Paint a view's background.
 *
 * @param color the color to set the view's background to
 */
fun View?.paintBackgroundColor(@ColorInt color: Int) = (this?.background).paintColor(color)

/**
 * Paint the drawable of an ImageView.
 *
 * @param colorId the color resource to paint the drawable with
 */
fun ImageView?.paintDrawable(@ColorRes colorId: Int) {
    this?.let { it.drawable.paint(it.context, colorId) }
}

/**
 * Paint the drawable of an ImageView.
 *
 * @param color the color to paint the drawable with
 */
fun ImageView?.paintDrawable(color: MNColor) {
    this?.let { it.drawable.paintColor(color.get(it)) }
}

/**
 * Paints the stroke of a view's background. Note: This may silently fail for unsupported
 * background drawables.
 */
fun View?.paintBackgroundStroke(@DimenRes widthDimenId: Int, @ColorRes colorId: Int) {
    this?.let { it.background.paintStroke(it.context, widthDimenId, colorId) }
}

/**
 * The width resource is resolved through the view here, while the MNColor is turned into an int
 * later, inside paintStrokeColor, using the view's context.
 */
fun View?.paintBackgroundStroke(@DimenRes widthDimenId: Int, color: MNColor) {
    this?.let { it.background.paintStrokeColor(it.context, it.resolveDimen(widthDimenId), color) }
}

/**
 * Width and color both come from the Stroke; the Drawable overload below does the resolving.
 */
fun View?.paintBackgroundStroke(stroke: Stroke) {
    this?.let { it.background.paintStroke(it.context, stroke) }
}

/**
 * Unlike paintDrawable, this tints through the ImageView's color filter instead of changing the
 * drawable itself, which is why removePaint can undo it.
 */
fun ImageView?.paint(@ColorRes colorId: Int) =
        this?.let { it.paintColor(ContextCompat.getColor(it.context, colorId)) }

/**
 * SRC_IN keeps the image's alpha and replaces its color, so an icon keeps its shape and only its
 * opaque pixels take the color; fully transparent pixels stay transparent.
 */
fun ImageView?.paintColor(@ColorInt color: Int) = this?.setColorFilter(color, PorterDuff.Mode.SRC_IN)

fun ImageView?.paintColor(color: MNColor) = this?.setColorFilter(color.get(this), PorterDuff.Mode.SRC_IN)

/**
 * Strokes the ImageView's own drawable, not its background; only GradientDrawable and
 * MaterialShapeDrawable take a stroke.
 */
fun ImageView?.paintDrawableStroke(@DimenRes widthDimenId: Int, color: MNColor) {
    this?.let { it.drawable.paintStrokeColor(it.resolveDimen(widthDimenId), color.get(it)) }
}

/**
 * @param colorId the color resource for the progress indicator
 */
@Deprecated("This is buggy, use SpinnerView instead.")
fun ProgressBar?.paintLoadingProgressBar(@ColorRes colorId: Int) {
    this?.let { it.paintLoadingProgressBarColor(ContextCompat.getColor(it.context, colorId)) }
}

@Deprecated("This is buggy, use SpinnerView instead.")
fun ProgressBar?.paintLoadingProgressBarColor(@ColorInt color: Int) {
    this?.run {
        // The drawable is mutated before the cast and edit so the shared resource keeps its
        // colors; the casts throw if the resource is not a RotateDrawable wrapping a
        // GradientDrawable.
        val layerDrawable = resolveDrawable(R.drawable.loading_progress_bar_styles)
                .mutate() as RotateDrawable
        (layerDrawable.drawable as GradientDrawable).setColors(
                intArrayOf(ContextCompat.getColor(context, R.color.white), color))
        // The inner drawable now has two gradient colors, white then the given color, and the
        // rotated drawable replaces the bar's indeterminate one.
        indeterminateDrawable = layerDrawable
    }
}

fun Drawable?.paint(context: Context, @ColorRes colorId: Int) {
    this.paintColor(ContextCompat.getColor(context, colorId))
}

fun Drawable?.paintColor(context: Context, color: MNColor) {
    this.paintColor(color.get(context))
}

/**
 * A null receiver matches no is-branch and reaches the logging else. RotateDrawable recurses into
 * the drawable it wraps, so a rotated GradientDrawable gets its fill set. MaterialShapeDrawable
 * takes a ColorStateList, so the int is converted first.
 */
fun Drawable?.paintColor(@ColorInt color: Int) {
    when (this) {
        is GradientDrawable -> (mutate() as GradientDrawable).setColor(color)
        is BitmapDrawable -> mutate().setColorFilter(color,
                                                     PorterDuff.Mode.SRC_IN)
        is ColorDrawable -> (mutate() as ColorDrawable).setColor(color)
        is RotateDrawable -> (mutate() as RotateDrawable).drawable.paintColor(color)
        is MaterialShapeDrawable -> (mutate() as MaterialShapeDrawable).setFillColor(
            color.toColorStateList()
        )
        else -> Timber.v(
                "Tried to paint unsupported drawable type: ${this.simpleName()},color: ${color.toHexString()}")
    }
}

fun Drawable?.paintStroke(context: Context, @DimenRes widthDimenId: Int, @ColorRes colorId: Int) =
        paintStrokeColor(context.resolveDimen(widthDimenId), ContextCompat.getColor(context, colorId))

/**
 * A null stroke returns null and leaves the drawable untouched; otherwise both the width resource
 * and the color are resolved with the given context.
 */
fun Drawable?.paintStroke(context: Context, stroke: Stroke?) =
        stroke?.let {
            paintStrokeColor(context.resolveDimen(it.strokeWidthRes),
                             it.strokeColor.get(context))
        }

fun Drawable?.paintStrokeColor(context: Context, @Dimension width: Int, color: MNColor) =
        paintStrokeColor(width, color.get(context))

fun Drawable?.paintStrokeColor(@Dimension width: Int, @ColorInt color: Int) {
    when (this) {
        is GradientDrawable -> (mutate() as GradientDrawable).setStroke(width, color)
        is MaterialShapeDrawable -> (mutate() as MaterialShapeDrawable).setStroke(width.toFloat(), color.toColorStateList())
        else -> Timber.v(
                "Tried to paint unsupported stroke drawable type: ${this.simpleName()},color: ${color.toHexString()}")
    }
}

/**
 * Set the saturation of an ImageView.
 *
 * @param saturation the saturation value to set a view to.
 */
fun ImageView?.setSaturation(saturation: Float) {
    if (this == null) {
        Timber.v("Attempted to set saturation of $saturation on null ImageView object")
        return
    }

    // A saturation of 0 gives grayscale, 1 leaves colors unchanged and 0.5f lies halfway. The new
    // filter replaces any SRC_IN tint set by paintColor.
    val matrix = ColorMatrix()
    matrix.setSaturation(saturation)
    colorFilter = ColorMatrixColorFilter(matrix)
}

/**
 * Set the saturation of each given ImageView.
 *
 * @param saturation the saturation value to set the views to.
 */
fun setSaturations(saturation: Float, vararg images: ImageView?) {
    for (image in images) {
        image?.setSaturation(saturation)
    }
}

fun ImageView?.removePaint() = this?.clearColorFilter()

/**
 * Has the same effect as removePaint on each view; null entries are skipped.
 */
fun clearColorFilters(vararg images: ImageView?) {
    for (image in images) {
        image?.colorFilter = null
    }
}

/**
 * Callers that name ColorPainter as a class (Kotlin and Java) reach the extensions above through
 * these members.
 */
object ColorPainter {
    @JvmStatic fun paint(view: ImageView?, @ColorRes colorId: Int) = view.paint(colorId)
    @JvmStatic fun paintBackground(view: View?, color: MNColor) = view.paintBackground(color)
    @JvmStatic fun paintBackground(view: View?, @ColorRes colorId: Int) = view.paintBackground(colorId)
    @JvmStatic fun paintBackgroundColor(view: View?, @ColorInt color: Int) = view.paintBackgroundColor(color)
    @JvmStatic fun paintBackgroundStroke(view: View?, @DimenRes widthDimenId: Int, @ColorRes colorId: Int) = view.paintBackgroundStroke(widthDimenId, colorId)
    @JvmStatic fun paintBackgroundStroke(view: View?, @DimenRes widthDimenId: Int, color: MNColor) = view.paintBackgroundStroke(widthDimenId, color)
    @JvmStatic fun paintBackgroundStroke(view: View?, stroke: Stroke) = view.paintBackgroundStroke(stroke)
    @JvmStatic fun paintColor(view: ImageView?, @ColorInt color: Int) = view.paintColor(color)
    @JvmStatic fun paintColor(view: ImageView?, color: MNColor) = view.paintColor(color)
    @JvmStatic fun paintColor(drawable: Drawable?, @ColorInt color: Int) = drawable.paintColor(color)
    @JvmStatic fun paintColor(drawable: Drawable?, context: Context, color: MNColor) = drawable.paintColor(context, color)
    @JvmStatic fun paintStroke(drawable: Drawable?, context: Context, stroke: Stroke?) = drawable.paintStroke(context, stroke)
    /**
     * Suppressed so this wrapper can forward to the deprecated function without a warning.
     */
    @Suppress("DEPRECATION")
    @JvmStatic fun paintLoadingProgressBar(view: ProgressBar?, @ColorRes colorId: Int) = view.paintLoadingProgressBar(colorId)
    @JvmStatic fun removePaint(view: ImageView?) = view.removePaint()
}
