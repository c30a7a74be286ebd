/*
 * Renders the answered state of a large prompt card at the carousel's fixed card width.
 * populateFromPrompt fills the inflated layout from the card's complete* texts and action. The
 * location and segment cards build a fresh instance each time they reach state 3 and call
 * populateFromPrompt on it once.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.callbacks4.PromptCardViewBinder

import com.syrino.android.databinding.ZenmeBexViewLargeCompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

/**
 * The large prompt once answered: a checked circle, the title, the completion subtitle and, when
 * the card has one, a follow-up action.
 */
class LargeCompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    internal val binding = ZenmeBexViewLargeCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Lazy, so the populator wrapping the check button is built on the first populateFromPrompt
     * call, after binding has already inflated the layout.
     */
    private val buttonPopulator: ProgressButtonViewPopulator by lazy {
        ProgressButtonViewPopulator(binding.largeBuilderCheck.root)
    }

    /**
     * Only the width changes: it is forced to exactly prompt_card_width, while the parent's height
     * spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(IndividualZenmeBexCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        buttonPopulator
            .showProgressBar(false)
            .setCompletedCheckedCircle()
        binding.largeBuilderCompleteTitle.setText(card.completeTitle)
        PromptCardViewBinder(card, 0).invoke(binding.largeBuilderCompleteSubtitle)
        val action = card.completeSecondaryAction
        if (action != null) {
            binding.largeBuilderCompleteAction.setActionWithTitle(action)
        } else {
            binding.largeBuilderCompleteAction.gone()
        }
    }
}
