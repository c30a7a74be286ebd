/*
 * Supplies the small location prompt card's views: a completed view when currentState is 3, and an
 * incomplete view for every other state. Both branches build the view the same way. They wrap a
 * new view in a ViewComponent, pass it with the parent to inflate, then fill the returned view
 * from this card through populateFromPrompt.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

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

class SmallLocationPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {

    /**
     * Tapping the incomplete title runs an AppActionRunner built with a fixed argument that does
     * not reference this card.
     */
    override val incompleteTitleClickListener: MNAction = AppActionRunner(14)

    /**
     * Any currentState other than 3, such as 2, gets the incomplete view, because this card has no
     * separate transition view.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // State 3 is the completed state
        val component: BaseComponent<*, *> = if (currentState == 3) {
            // inflate receives the parent and the new component, and its result is cast back to the
            // view type created in this branch.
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
