/*
 * Holds one individual card for each prompt in the feed data's prompt set, and can drop those
 * cards one at a time. onFeedDataUpdated rebuilds the list from promptSet.prompts after the base
 * update has run. dynamicRemovePrompt finds a card by promptId, removes it and reports its former
 * index through onPromptRemoved. A view sets that callback so it can redraw when a card is
 * removed.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard

class ZenmeBexSetCard(feedData: FeedData) : PromptSetCard(feedData)
{
    private val promptCardList = ArrayList<IndividualZenmeBexCard>()
    val promptCards: List<IndividualZenmeBexCard> get() = promptCardList
    var onPromptRemoved: MNConsumer<Int>? = null

    override fun onFeedDataUpdated()
    {
        super.onFeedDataUpdated()
        // Clearing first makes each update replace the list, so cards from an earlier update are
        // not kept or duplicated.
        promptCardList.clear()
        promptCardList.addAll(promptSet.prompts.map { data: PromptData ->
            IndividualZenmeBexCard.create(data, this)
        })
    }

    /**
     * Opens the response flow of one of this set's prompts: the profile editor, at the field the
     * prompt asks for.
     */
    fun openPromptResponse(prompt: PromptData)
    {
        promptCardList.firstOrNull { it.promptId == prompt.id }?.openEditor()
    }

    fun dynamicRemovePrompt(prompt: IndividualZenmeBexCard)
    {
        val removeIndex = promptCardList.indexOfFirst { it.promptId == prompt.promptId }
        // indexOfFirst gives -1 when no card has that promptId, so an unknown or already removed
        // prompt changes nothing and fires no callback.
        if (removeIndex > -1)
        {
            promptCardList.removeAt(removeIndex)
            onPromptRemoved?.accept(removeIndex)
        }
    }
}
