/*
 * Segment prompt in its large form. The incomplete view offers choosing a value in the profile
 * editor or dismissing the prompt, and the complete view offers changing the value. The card keeps
 * the default null transitionAction, so its transition view finishes after the fixed delay.
 * getComponentForState builds a new view on each state change.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

import android.view.ViewGroup

import actions2.ClickActionRunner

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Large prompt card for the network's primary profile field (segment); once answered, it suggests
 * members with the same answer.
 */
class LargeSegmentPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {

    /**
     * Created once with the card and kept for the card's lifetime.
     */
    val completeSuggestedMembersModel = LargeSegmentPromptCardSuggestedMembersModel()

    override val incompleteIconResId: Int = R.drawable.svg_segment_large

    /**
     * Opens the profile editor scrolled to the segment field, because openEditor maps
     * PromptItem.SEGMENT to ProfileEditScrollTarget.Segment.
     */
    override val incompletePrimaryAction: ActionWithTitle =
        ActionWithTitle(R.string.prompt_segment_choose, MNAction { openEditor() })

    /**
     * Only shows the dismiss dialog. Removing this card from promptSet happens in the dialog's
     * callback, not here.
     */
    override val incompleteSecondaryAction: ActionWithTitle =
        ActionWithTitle(R.string.prompt_card_not_now, MNAction { setPromptAsDismissed() })

    /**
     * Clears the suggestions, which a new answer makes stale, and opens the profile editor.
     */
    override val completeSecondaryAction: ActionWithTitle =
        ActionWithTitle(R.string.prompt_segment_change, ClickActionRunner(this, 13))

    /**
     * Chosen from currentState rather than from the state argument: 2 builds the transition view,
     * 3 the complete view, and 1 or any other value the incomplete view.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> =
        when (currentState) {
            2 -> ViewComponent(LargeTransitionPromptView(parent.context)).also {
                inflate(parent, it).populateFromPrompt(this)
            }
            3 -> ViewComponent(LargeCompletePromptView(parent.context)).also {
                inflate(parent, it).populateFromPrompt(this)
            }
            else -> ViewComponent(LargeIncompletePromptView(parent.context)).also {
                inflate(parent, it).populateFromPrompt(this)
            }
        }
}
