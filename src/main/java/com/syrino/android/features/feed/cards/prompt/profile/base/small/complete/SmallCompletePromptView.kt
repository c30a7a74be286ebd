/*
 * Renders the finished state of a small prompt card in one of two modes chosen by the card's
 * isTransitionState flag. In transition mode it shows a progress bar and a please-wait label, then
 * lets the card's transitionAction, or a 1000 ms post on the root, call onContentModified.
 * Otherwise it plays the checked-circle image animation, whose callback calls showCompletedCircle,
 * and labels the button with an edit command that calls the card's onEdit. Both modes hide the
 * next-prompt view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ZenmeBexViewSmallCompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

@StabilityInferred(parameters = 0x0)
class SmallCompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    internal val binding = ZenmeBexViewSmallCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    private val buttonPopulator: ProgressButtonViewPopulator by lazy { ProgressButtonViewPopulator(binding.root) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width comes from the shared card width spec rather than the parent; height is passed
        // through.
        super.onMeasure(IndividualZenmeBexCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    // Bind
    //-------------------------------------------------------------------------

    fun populateFromPrompt(card: SmallIndividualPromptCard) {
        // Sizes and colour are set before the branch so both modes share them; the progress bar
        // starts hidden and only the transition branch turns it on.
        buttonPopulator
            .setImageSize(R.dimen.small_prompt_image_size)
            .showProgressBar(false)
            .setProgressBarSize(R.dimen.small_prompt_progress_size)
            .setProgressBarColorId(ifDarkLight(R.color.surface_white, R.color.semantic_fallback))

        val isTransitionState = card.isTransitionState

        if (isTransitionState) {
            buttonPopulator.showProgressBar(true)
            // The label keeps the action-with-title shape but gets an empty action, so tapping it
            // while waiting does nothing.
            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(
                    R.string.please_wait,
                    MNAction { },
                )
            )
            binding.smallBuilderNextPrompt.gone()

            // Unlike the large view, ending the transition only notifies the card of changed
            // content; no check animation plays here.
            val animationComplete = MNAction { card.onContentModified() }
            val transitionAction = card.transitionAction
            if (transitionAction != null) {
                transitionAction.accept(animationComplete)
            } else {
                // Without a transition action, finish after a one second delay
                binding.root.safePost({ animationComplete.run() }, 1000L)
            }
        } else {
            buttonPopulator
                .setCheckedCircleAnimation()
                .startImageAnimation { showCompletedCircle() }

            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(
                    MNString.fromStringRes(R.string.command_edit, card.prompt.getItemTypeText()),
                    MNAction { card.onEdit() },
                )
            )
            binding.smallBuilderNextPrompt.gone()
        }
    }

    // Helpers
    //-------------------------------------------------------------------------

    internal fun showCompletedCircle() {
        // The non-transition branch reaches this final checked-circle state through the image
        // animation's callback.
        buttonPopulator.setCompletedCheckedCircle()
    }
}
