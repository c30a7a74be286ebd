/*
 * Builds the large bio prompt card on top of LargeIndividualPromptCard. It supplies the
 * incomplete-state icon and two titled actions, and maps the inherited currentState to one of
 * three large prompt views. Each call to getComponentForState creates a new view, wraps it in a
 * ViewComponent, inflates it into the parent and fills it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup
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

class LargeBioPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {

    /**
     * This drawable is shown while the prompt is unanswered, and the intro card uses the same
     * resource.
     */
    override val incompleteIconResId = R.drawable.ic_prompt_incomplete
    /**
     * The bio_prompt_add_bio title is paired with a callback that calls the inherited
     * openEditor().
     */
    override val incompletePrimaryAction = ActionWithTitle(
        R.string.bio_prompt_add_bio,
        MNAction { openEditor() }
    )

    /**
     * The shared prompt_card_not_now title is paired with a callback whose block is empty.
     */
    override val incompleteSecondaryAction = ActionWithTitle(
        R.string.prompt_card_not_now,
        MNAction { }
    )

    // State 2 is the transition state, state 3 the completed one; anything else is incomplete
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> =
        when (currentState) {
            2 -> {
                // A fresh view is built on every call from the parent's Context, so it shares the
                // Context of the container it is inflated into.
                ViewComponent(LargeTransitionPromptView(parent.context)).also {
                    // also returns the ViewComponent itself, so the when yields the wrapper rather
                    // than what inflate returns; populateFromPrompt receives this card.
                    inflate(parent, it).populateFromPrompt(this)
                }
            }

            3 -> {
                ViewComponent(LargeCompletePromptView(parent.context)).also {
                    inflate(parent, it).populateFromPrompt(this)
                }
            }

            else -> {
                ViewComponent(LargeIncompletePromptView(parent.context)).also {
                    inflate(parent, it).populateFromPrompt(this)
                }
            }
        }
}
