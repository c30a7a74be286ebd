/*
 * Small card for the avatar prompt that chooses between a complete view and an incomplete view.
 * Clicking the incomplete title marks the prompt dismissed rather than opening an editor. As in
 * the large card, each branch creates its view, inflates it into a view component under the parent
 * and fills it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.avatar

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class SmallAvatarPromptCard(prompt: PromptData, promptSet: ZenmeBexSetCard) : SmallIndividualPromptCard(prompt, promptSet)
{
    override val incompleteTitleClickListener: MNAction = MNAction { setPromptAsDismissed() }

    // State 3 is the complete state
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> =
        if(currentState == 3)
        {
            // Only currentState decides the branch; the state argument is not read.
            val view = SmallCompletePromptView(parent.context)
            inflate<ViewComponent<SmallCompletePromptView>>(parent, view)
                .apply { view.populateFromPrompt(this@SmallAvatarPromptCard) }
        } else
        {
            // Every state other than 3, including 2, gets the incomplete view here, whereas the
            // large card has a separate view for state 2.
            val view = SmallIncompletePromptView(parent.context)
            inflate<ViewComponent<SmallIncompletePromptView>>(parent, view)
                .apply { view.populateFromPrompt(this@SmallAvatarPromptCard) }
        }
}
