/*
 * Builds the compact introduction prompt card on top of SmallIndividualPromptCard. A title click
 * calls openEditor(), and currentState chooses between a complete and an incomplete small view.
 * Each view is created anew, inflated into the parent and populated from this card on every call.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class SmallIntroPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard,
) : SmallIndividualPromptCard(prompt, promptSet) {

    /**
     * This is the only interaction the small card defines, a single title click instead of the
     * large card's pair of titled actions.
     */
    override val incompleteTitleClickListener: MNAction = MNAction { openEditor() }

    // State 3 is the completed state; anything else is shown as incomplete
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> =
        when (currentState) {
            3 -> {
                // also returns the ViewComponent, so that wrapper is the result after inflate and
                // populateFromPrompt(this) have run.
                ViewComponent(SmallCompletePromptView(parent.context)).also {
                    inflate(parent, it).populateFromPrompt(this)
                }
            }

            else -> {
                // A currentState of 2 also reaches this branch because the small card has no
                // transition view, so 2 shows SmallIncompletePromptView.
                ViewComponent(SmallIncompletePromptView(parent.context)).also {
                    inflate(parent, it).populateFromPrompt(this)
                }
            }
        }
}
