/*
 * Base model for prompt cards, exposing the prompt to show from the wrapped PromptSetCard. It
 * returns an empty PromptData when the set has no prompts.
 */
package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.BaseCardModel

open class BasePromptCardModel<M : BasePromptCardModel<M, PC>, PC : PromptSetCard>
    : BaseCardModel<M, PC>() {

    @Suppress("UNCHECKED_CAST")
    fun clearPromptSetIndex() = this as M

    val currentPrompt: PromptData
        get() {
            // A one-prompt set returns firstPrompt, which the card read from the feed data, rather
            // than the list entry.
            return if (cardModel.hasSinglePrompt()) {
                cardModel.firstPrompt
            } else if (cardModel.hasMultiplePrompts()) {
                val prompts = cardModel.promptSet.prompts
                // The index works out to 0 for any list size, so the first listed prompt is
                // chosen; hasMultiplePrompts has already confirmed the list is non-empty.
                prompts[0.coerceIn(0, prompts.size)]
            } else {
                PromptData()
            }
        }
}
