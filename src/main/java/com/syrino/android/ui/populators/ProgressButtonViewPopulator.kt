/*
 * Configures a button-like RelativeLayout made of a text label with a background, a spinner, an
 * icon image and a circular image, through chained setters that each return the same populator.
 * The color and clickable fields are shared state that applyButtonBackground reads when it
 * rebuilds the label background from scratch. setClickable only stores its flag, so it must be
 * called before setColor or setColorId for the pressed state to change; updateButton sets both
 * fields and rebuilds in one step. startImageAnimation starts and times the icon animation, and
 * stopImageAnimation halts it.
 */
package com.syrino.android.ui.populators

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.view.updateLayoutParams

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.adjustAlpha
import com.syrino.android.extensions.isSafeToUse
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.visible

class ProgressButtonViewPopulator(layout : RelativeLayout)
{
    /**
     * Starts as 0, a fully transparent ARGB value, until setColor, setColorId or updateButton
     * assigns it.
     */
    private var color = 0
    /**
     * Read only inside applyButtonBackground; when false, the pressed state is left out, so
     * touches show no highlight.
     */
    private var clickable = true

    private val binding = LoadingButtonLayoutBinding.bind(layout)

    /**
     * A new StateListDrawable is built on each call, so states from earlier colors or flags never
     * linger on the label.
     */
    private fun applyButtonBackground()
    {
        val drawable = StateListDrawable()

        //Setup Drawables
        val pressed : GradientDrawable
        val normal : GradientDrawable

        with(binding) {
            // mutate() gives each layer its own state, so setting a color here does not tint other
            // users of the same resource or the other layer; the cast throws if the resource is
            // not a GradientDrawable.
            pressed = root.resolveDrawable(R.drawable.bg_rounded_all_corners).mutate() as GradientDrawable
            pressed.setColor(color.adjustAlpha(0.2F))

            normal = root.resolveDrawable(R.drawable.bg_rounded_all_corners).mutate() as GradientDrawable
            normal.setColor(color)

            //Assign Drawables
            if (clickable)
                // States are matched in insertion order, so the pressed entry must be added before
                // the empty set, which matches every state and would otherwise always win.
                drawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            drawable.addState(intArrayOf(), normal)

            contentTextView.background = drawable
        }
    }

    fun setCheckedCircleAnimation(): ProgressButtonViewPopulator
    {
        binding.iconImageView.setImageResource(R.drawable.ic_checked_circle_animation)
        binding.iconImageView.visible()
        return this
    }

    fun setCircularImageBitmap(bitmap : Bitmap): ProgressButtonViewPopulator
    {
        // An unusable bitmap is skipped, but the circular image is still made visible with
        // whatever it showed before.
        if (bitmap.isSafeToUse())
            binding.iconCircularImage.setImageBitmap(bitmap)

        binding.iconCircularImage.visible()
        return this
    }

    fun setCircularImageSize(@DimenRes imageSizeID: Int): ProgressButtonViewPopulator
    {
        val size = binding.root.resolveDimen(imageSizeID)
        // Width and height both take the resolved dimension, so the view becomes square.
        binding.iconCircularImage.updateLayoutParams<ViewGroup.LayoutParams> {
            width = size
            height = size
        }
        return this
    }

    fun setClickable(clickable : Boolean): ProgressButtonViewPopulator
    {
        // Takes effect only at the next background rebuild through setColor, setColorId or
        // updateButton.
        this.clickable = clickable
        return this
    }

    fun setColor(@ColorInt color : Int): ProgressButtonViewPopulator
    {
        this.color = color
        applyButtonBackground()
        return this
    }

    fun setColorId(@ColorRes colorID : Int): ProgressButtonViewPopulator
    {
        // Delegates to setColor, so the background is rebuilt with the resolved color.
        setColor(binding.root.resolveColor(colorID))
        return this
    }

    fun setCompletedCheckedCircle(): ProgressButtonViewPopulator
    {
        binding.iconImageView.setImageResource(R.drawable.ic_checked_circle)
        binding.iconImageView.visible()
        return this
    }

    fun setImageColorId(@ColorRes colorID : Int): ProgressButtonViewPopulator
    {
        // Tints the icon's drawable; the circular image is not affected.
        binding.iconImageView.setColorFilter(binding.root.resolveColor(colorID))
        return this
    }

    fun setImageSize(@DimenRes imageSizeID: Int): ProgressButtonViewPopulator
    {
        val size = binding.root.resolveDimen(imageSizeID)
        binding.iconImageView.updateLayoutParams<ViewGroup.LayoutParams> {
            width = size
            height = size
        }
        return this
    }

    fun setProgressBarColorId(@ColorRes colorID : Int): ProgressButtonViewPopulator
    {
        GeneralViewPopulator.populateSpinner(binding.progressBar, colorID)
        return this
    }


    fun setProgressBarSize(@DimenRes imageSizeID: Int): ProgressButtonViewPopulator
    {
        val size = binding.root.resolveDimen(imageSizeID)
        binding.progressBar.updateLayoutParams<ViewGroup.LayoutParams> {
            width = size
            height = size
        }
        return this
    }

    fun setTextColorId(@ColorRes textColorID : Int): ProgressButtonViewPopulator
    {
        binding.contentTextView.setTextColorRes(textColorID)
        return this
    }

    fun setTextSize(@DimenRes textSizeID : Int): ProgressButtonViewPopulator
    {
        binding.contentTextView.setTextSizeRes(textSizeID)
        return this
    }

    fun setTypeface(font: Typeface): ProgressButtonViewPopulator
    {
        binding.contentTextView.typeface = font
        return this
    }

    fun showImage(show : Boolean): ProgressButtonViewPopulator
    {
        binding.iconImageView.visible(show)
        return this
    }

    fun showProgressBar(show : Boolean): ProgressButtonViewPopulator
    {
        binding.progressBar.visible(show)
        return this
    }

    fun stopImageAnimation()
    {
        // The safe cast makes this a no-op when the icon holds a static image.
        val animationDrawable = binding.iconImageView.drawable as? AnimationDrawable
        animationDrawable?.stop()
    }

    /**
     * Adds a no-argument overload for Java callers that uses the empty default action.
     */
    @JvmOverloads
    fun startImageAnimation(onAnimationEnd: MNAction = MNAction {})
    {
        with(binding) {
            //Animate Image
            (iconImageView.drawable as? AnimationDrawable)?.let { animationDrawable ->
                //Total duration of all frames
                var animationDuration = 0
                // Sums the frame durations in milliseconds; for example, three frames of 100 ms
                // give 300, so onAnimationEnd is scheduled 300 ms out.
                for (i in 0 until animationDrawable.numberOfFrames)
                {
                    animationDuration += animationDrawable.getDuration(i)
                }
                // The delay counts from this post, just before start, and it covers one pass
                // through the frames; if the icon is not an AnimationDrawable, onAnimationEnd
                // never runs.
                iconImageView.safePost({ onAnimationEnd.run() }, animationDuration.toLong())
                animationDrawable.start()
            }
        }
    }

    /**
     * Unlike the setters, it returns nothing, so it ends a chain. It assigns color and clickable
     * before the single rebuild, so the pressed state always matches the new flag.
     */
    fun updateButton(
        @ColorRes mainColorID: Int,
        progressBarVisibility: Boolean,
        clickable: Boolean
                    )
    {
        color = binding.root.resolveColor(mainColorID)
        this.clickable = clickable
        applyButtonBackground()
        binding.progressBar.visible(progressBarVisibility)
    }

    fun visible(visible: Boolean = true): ProgressButtonViewPopulator
    {
        binding.root.visible(visible)
        return this
    }
}
