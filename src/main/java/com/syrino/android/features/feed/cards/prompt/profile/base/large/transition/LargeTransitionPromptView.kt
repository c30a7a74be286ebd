/*
 * Shows the loading-then-checked state of a large prompt card inside a RelativeLayout built from
 * the loading-button layout. Binding a card configures a progress-button populator to show a
 * spinner. It then wraps the switch to a checked-circle animation in an MNAction and hands it to
 * the card's transitionAction, or posts it on the root after 1000 ms when there is none. The
 * checked animation hides the spinner and gives startImageAnimation a callback that calls the
 * card's onContentModified. The companion exposes that same step to Java callers.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.transition

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

@StabilityInferred(parameters = 0x0)
class LargeTransitionPromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    @JvmField
    val binding = LoadingButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Lazy, so the populator is built on first bind; binding is declared above, so it is already
     * inflated when this block runs.
     */
    private val buttonPopulator: ProgressButtonViewPopulator by lazy { ProgressButtonViewPopulator(binding.root) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's width spec is ignored and replaced by the shared card width, while the
        // height spec passes through unchanged.
        super.onMeasure(IndividualZenmeBexCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    // Bind
    //-------------------------------------------------------------------------

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        // The spinner is on and the image hidden until animationComplete runs, so the view stays
        // in its loading look for as long as the transition takes.
        buttonPopulator
            .setImageSize(R.dimen.large_prompt_button_image_size)
            .setProgressBarSize(R.dimen.large_prompt_button_image_size)
            .setProgressBarColorId(ifDarkLight(R.color.progress_accent, R.color.semantic_fallback))
            .showImage(false)
            .showProgressBar(true)

        // Nothing switches to the checked state until this action runs, whether the card's
        // transitionAction or the delayed post calls it.
        val animationComplete = MNAction { card.startCheckedAnimation() }

        val transitionAction = card.transitionAction
        if (transitionAction != null) {
            transitionAction.accept(animationComplete)
        } else {
            // Without a transition action, finish the animation after a one second delay
            binding.root.safePost({ animationComplete.run() }, 1000L)
        }
    }

    // Helpers
    //-------------------------------------------------------------------------

    private fun LargeIndividualPromptCard.startCheckedAnimation() {
        // Declared as an extension on the card, so onContentModified in the callback is the card's
        // own method.
        buttonPopulator
            .showProgressBar(false)
            .setCheckedCircleAnimation()
            .startImageAnimation { onContentModified() }
    }

    companion object {
        /** Starts [view]'s check animation for [card] (the Java prompt actions call it). */
        @JvmStatic
        fun startCheckedAnimation(view: LargeTransitionPromptView, card: LargeIndividualPromptCard) =
            with(view) { card.startCheckedAnimation() }
    }
}
