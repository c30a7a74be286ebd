/*
 * Renders a FancySpinnerModel as either a spinner or an icon inside a square container.
 * onPopulateView picks what to show from model.state: a hidden container for NONE, the spinner for
 * SPINNING, an animated ic_spinner icon for TRANSITIONING and a green checkmark for CHECKED. For
 * TRANSITIONING it posts a delayed call, timed to one loop of the animation, that moves the model
 * to CHECKED. onRenderLayout applies the model's size and colour separately.
 */
package com.syrino.android.app.component.fancyspinner

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.data.constants.IconSize
import com.syrino.android.databinding.ComponentFancySpinnerBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FancySpinnerComponent(
    model: FancySpinnerModel
): BaseComponent<FancySpinnerComponent, FancySpinnerModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentFancySpinnerBinding.bind(rootView) }

    override fun onPopulateView()
    {
        // The container is shown first so every state starts visible, and NONE then overrides this
        // with invisible().
        binding.container.visible(true)
        when(model.state)
        {
            FancySpinnerState.NONE ->
            {
                binding.container.invisible()
            }
            FancySpinnerState.SPINNING ->
            {
                binding.icon.gone()
                binding.spinner.visible(true)
            }
            FancySpinnerState.TRANSITIONING ->
            {
                binding.spinner.gone()
                binding.icon.setImageResource(R.drawable.ic_spinner)
                // If the drawable is not an AnimationDrawable, the let block is skipped, so
                // nothing is posted and the model stays TRANSITIONING.
                binding.icon.visible(true)

                // Animate the spinner image resource
                (binding.icon.drawable as? AnimationDrawable)?.let()
                { animation ->
                    // Calculate the total duration for a loop
                    val totalDuration = (0..< animation.numberOfFrames).sumOf()
                    {
                        // This sums getDuration over frame indices 0 until numberOfFrames. For
                        // example, 10 frames of 50 ms give 500 ms, which becomes the post delay,
                        // and zero frames give 0.
                        index ->
                        animation.getDuration(index)
                    }
                    binding.icon.safePost(
                        {
                            // The state may have changed during the delay, for example through
                            // reset() or spin(). Without this check, a spinner that was moved away
                            // would still jump to CHECKED.
                            if (model.state != FancySpinnerState.TRANSITIONING) return@safePost Unit
                            // This sets CHECKED, calls the model's handler and then marks the
                            // model dirty.
                            model.markEnteredCheckedState()
                        },
                        totalDuration.toLong()
                    )
                    animation.start()
                }
            }
            FancySpinnerState.CHECKED ->
            {
                binding.spinner.gone()
                binding.icon.setImageResource(R.drawable.ic_checkmark_green)
                binding.icon.visible(true)
            }
        }
    }

    override fun onRenderLayout()
    {
        // Sets size
        binding.container
            .apply()
            {
                // Height comes from IconSize.getDimenFromIconSize for model.size, which defaults
                // to 64. Width copies the height so the container stays square.
                val params = layoutParams as ViewGroup.LayoutParams
                params.height = IconSize.getDimenFromIconSize(binding.container, model.size)
                params.width = params.height
                // Assigning the params back is what makes the view pick up the changed size.
                layoutParams = params
            }

        // Applies color
        binding.spinner.setColor(model.color)
        // The icon tint is chosen by ifDarkLight between the model colour's value and
        // themeNeutral_42.
        binding.icon.paint(ifDarkLight(model.color.value, R.color.themeNeutral_42))

        // Applies size
        binding.spinner.setSize(model.size)
    }

    /*******************************
     * BaseComponent
     *******************************/

    override fun getLayoutResource(): Int = R.layout.component_fancy_spinner

    /**
     * No setup is needed here, because views are reached through the binding.
     */
    override fun onInitializeLayout(view: View) {}
}
