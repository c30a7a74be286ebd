/*
 * Defines the large notification prompt card: the icon, title, subtitle and two labelled actions
 * shown while the prompt is incomplete, plus the consumer used for the transition.
 * getComponentForState maps currentState to one of three views: the transition view for 2, the
 * completed view for 3 and the incomplete view otherwise. Each view is built the same way. A
 * ViewComponent wrapping a new view is inflated into the parent, and the view is then populated
 * from this card, so it can read the overridden fields declared here.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import android.view.ViewGroup


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

import app.callbacks4.AppActionRunner

import actions2.ClickActionRunner

import notification.prompt.LargeNotificationConsumer

class LargeNotificationPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {

    /**
     * The incomplete view shows these resources. fromStringRes takes only the resource id, so
     * these fields are set at construction without a Context.
     */
    override val incompleteIconResId: Int = R.drawable.svg_push_notifications_large
    override val incompleteTitle: MNString = MNString.fromStringRes(R.string.go_notifications_title)
    override val incompleteSubtitle: MNString = MNString.fromStringRes(R.string.go_notifications_message)
    /**
     * The primary button's ClickActionRunner gets a reference to this card along with a fixed
     * argument.
     */
    override val incompletePrimaryAction: ActionWithTitle =
        ActionWithTitle(R.string.go_notifications_action_positive, ClickActionRunner(this, 9))
    /**
     * Unlike the primary action, the skip action's AppActionRunner is built without a reference to
     * this card.
     */
    override val incompleteSecondaryAction: ActionWithTitle = ActionWithTitle(R.string.skip, AppActionRunner(15))
    /**
     * The transition consumer is built around this card and pairs with state 2 below, which
     * renders LargeTransitionPromptView.
     */
    override val transitionAction: MNConsumer<MNAction> = LargeNotificationConsumer(this)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // State 2 is the transition state, state 3 the completed state
        val component: BaseComponent<*, *> = when (currentState) {
            2 -> {
                ViewComponent(LargeTransitionPromptView(parent.context)).also {
                    (inflate(parent, it) as LargeTransitionPromptView)
                        .populateFromPrompt(this)
                }
            }

            3 -> {
                ViewComponent(LargeCompletePromptView(parent.context)).also {
                    (inflate(parent, it) as LargeCompletePromptView)
                        .populateFromPrompt(this)
                }
            }

            else -> {
                ViewComponent(LargeIncompletePromptView(parent.context)).also {
                    (inflate(parent, it) as LargeIncompletePromptView)
                        .populateFromPrompt(this)
                }
            }
        }
        return component
    }

}
