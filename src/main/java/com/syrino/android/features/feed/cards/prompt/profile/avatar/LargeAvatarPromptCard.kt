/*
 * Large card for the avatar prompt that picks one of three views by its current state. In the
 * incomplete state, the primary action opens the set's response flow for this prompt. The
 * secondary action marks the prompt dismissed, and the icon is an empty avatar placeholder. Each
 * branch creates its view, inflates it into a view component under the parent and then fills it
 * from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.avatar

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class LargeAvatarPromptCard(promptData: PromptData, promptSet: ZenmeBexSetCard) : LargeIndividualPromptCard(promptData, promptSet)
{
    override val incompleteIconResId = R.drawable.graphic_empty_avatar_placeholder
    override val incompletePrimaryAction = ActionWithTitle(
            R.string.home_prompt_upload_profile_photo) { promptSet.openPromptResponse(prompt) }
    override val incompleteSecondaryAction = ActionWithTitle(R.string.dismiss) { setPromptAsDismissed() }

    // State 2 is the transition state, state 3 the complete state
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*,*> =
        when(currentState)
        {
            // The branch is chosen by currentState, not by the state argument, so passing a state
            // that differs from currentState changes nothing.
            2 ->
            {
                val view = LargeTransitionPromptView(parent.context)
                inflate<ViewComponent<LargeTransitionPromptView>>(parent, view)
                    .apply { view.populateFromPrompt(this@LargeAvatarPromptCard) }
            }
            3 ->
            {
                val view = LargeCompletePromptView(parent.context)
                inflate<ViewComponent<LargeCompletePromptView>>(parent, view)
                    .apply { view.populateFromPrompt(this@LargeAvatarPromptCard) }
            }
            else ->
            {
                // Any value other than 2 or 3, such as 0 or 1, falls through to the incomplete
                // view.
                val view = LargeIncompletePromptView(parent.context)
                inflate<ViewComponent<LargeIncompletePromptView>>(parent, view)
                    .apply { view.populateFromPrompt(this@LargeAvatarPromptCard) }
            }
        }
}
