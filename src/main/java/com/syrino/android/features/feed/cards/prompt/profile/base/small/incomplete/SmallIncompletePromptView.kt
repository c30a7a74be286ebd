/*
 * Shows an incomplete small prompt card as a tappable row. Binding sets a click listener on the
 * whole root that runs the card's incompleteTitleClickListener, then colours and fills the title
 * text from the card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.databinding.ZenmeBexViewSmallIncompleteBinding
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

@StabilityInferred(parameters = 0x0)
class SmallIncompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ZenmeBexViewSmallIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is replaced by the shared card width so small views line up; height
        // passes through.
        super.onMeasure(IndividualZenmeBexCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    // Bind
    //-------------------------------------------------------------------------

    fun populateFromPrompt(card: SmallIndividualPromptCard) {
        // Each bind replaces the previous listener, so a reused view only runs the latest card's
        // action.
        binding.root.setOnClickListener { card.incompleteTitleClickListener.run() }
        binding.miniBuilderContentTextView.apply {
            setTextColor(card.incompleteTitleColor)
            // The MNString is resolved with this view's context before being set as HTML.
            setTextAsHtml(card.incompleteTitleText.get(context), false)
        }
    }
}
