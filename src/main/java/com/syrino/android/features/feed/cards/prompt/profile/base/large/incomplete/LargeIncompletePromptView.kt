/*
 * Renders the unanswered state of a large prompt card at the fixed card width. One
 * populateFromPrompt call fills the icon, title, subtitle and buttons from the card's incomplete*
 * members.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.callbacks4.PromptCardViewBinder

import com.syrino.android.databinding.ZenmeBexViewLargeIncompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

/**
 * The large prompt before it is answered: icon, title, subtitle, the primary action and, when the
 * card has one, a secondary action.
 */
class LargeIncompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ZenmeBexViewLargeIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Measures like the complete view: the width becomes exactly prompt_card_width whatever the
     * parent offers, and the height is left to the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(IndividualZenmeBexCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        binding.largeBuilderIcon.setImageResource(card.incompleteIconResId)
        binding.largeBuilderTitle.setText(card.incompleteTitle)
        PromptCardViewBinder(card, 2).invoke(binding.largeBuilderSubtitle)
        binding.largeBuilderPrimaryButton.setActionWithTitle(card.incompletePrimaryAction)
        // The null check only decides visibility. When the action is present, the button is filled
        // through PromptCardViewBinder from the card, not from this action value. gone() also
        // removes the button's space from the layout.
        if (card.incompleteSecondaryAction != null) {
            PromptCardViewBinder(card, 3).invoke(binding.largeBuilderSecondaryButton)
        } else {
            binding.largeBuilderSecondaryButton.gone()
        }
    }
}
