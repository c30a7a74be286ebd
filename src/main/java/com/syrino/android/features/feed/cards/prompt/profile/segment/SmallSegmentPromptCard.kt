/*
 * Supplies the small segment prompt card's views with the same two-way split as the small location
 * card. currentState 3 shows the completed view, and any other state shows the incomplete view.
 * Each branch wraps a new view in a ViewComponent, inflates it into the parent and fills it from
 * this card with populateFromPrompt.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

import android.view.ViewGroup


import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

import app.callbacks4.AppActionRunner

class SmallSegmentPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {

    /**
     * The title click goes through an AppActionRunner with a fixed argument. Unlike the small
     * notification card, this card does not override incompleteTitleText.
     */
    override val incompleteTitleClickListener: MNAction = AppActionRunner(18)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // State 3 is the completed state
        val component: BaseComponent<*, *> = if (currentState == 3) {
            ViewComponent(SmallCompletePromptView(parent.context)).also {
                (inflate(parent, it) as SmallCompletePromptView)
                    .populateFromPrompt(this)
            }
        } else {
            ViewComponent(SmallIncompletePromptView(parent.context)).also {
                (inflate(parent, it) as SmallIncompletePromptView)
                    .populateFromPrompt(this)
            }
        }
        return component
    }

}
