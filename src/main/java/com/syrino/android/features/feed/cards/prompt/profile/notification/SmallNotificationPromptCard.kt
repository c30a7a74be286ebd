/*
 * Defines the small notification prompt card: its incomplete title text, the title click action
 * and the transition consumer. getComponentForState shows the completed view for both state 2 and
 * state 3, so unlike the large notification card there is no separate transition view. Every other
 * state shows the incomplete view. Each branch wraps a new view in a ViewComponent, inflates it
 * into the parent and populates it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import android.view.ViewGroup


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

import actions2.ClickActionRunner

import notification.prompt.SmallNotificationConsumer

class SmallNotificationPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {

    override val incompleteTitleText: MNString = MNString.fromStringRes(R.string.go_notifications_title)

    /**
     * Tapping the incomplete title goes through a ClickActionRunner holding this card. The large
     * notification card uses the same runner type for its primary button.
     */
    override val incompleteTitleClickListener: MNAction = ClickActionRunner(this, 10)

    override val transitionAction: MNConsumer<MNAction> = SmallNotificationConsumer(this)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // States 2 (transition) and 3 (completed) both show the completed view
        val component: BaseComponent<*, *> = when (currentState) {
            2, 3 -> {
                ViewComponent(SmallCompletePromptView(parent.context)).also {
                    (inflate(parent, it) as SmallCompletePromptView)
                        .populateFromPrompt(this)
                }
            }

            else -> {
                ViewComponent(SmallIncompletePromptView(parent.context)).also {
                    (inflate(parent, it) as SmallIncompletePromptView)
                        .populateFromPrompt(this)
                }
            }
        }
        return component
    }

}
