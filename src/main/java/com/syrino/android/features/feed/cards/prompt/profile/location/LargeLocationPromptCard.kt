/*
 * Location prompt in its large form. It supplies the icon and three actions for the incomplete and
 * complete layouts, plus a transition action, and maps the card's state to one of the three large
 * views. Because transitionAction is not null, the transition view waits on that consumer instead
 * of the fixed delay. Each getComponentForState call builds a new view and component, wraps it
 * with inflate and fills it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.view.ViewGroup

import app.profile.location.LocationPromptAction
import app.profile.location.LocationPromptConsumer

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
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
 * Large prompt card for the member's location: share the device location or pick one; once set,
 * it suggests members nearby.
 */
class LargeLocationPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {

    /**
     * One suggestions model per card, created with the card and kept for its lifetime. Nothing in
     * this file loads it.
     */
    val completeSuggestedMembersModel = LargeLocationPromptCardSuggestedMembersModel()

    override val incompleteIconResId: Int = R.drawable.svg_location_large

    /**
     * Asks for the location permission; the answer moves the card to its transition state.
     */
    override val incompletePrimaryAction: ActionWithTitle =
        ActionWithTitle(R.string.prompt_location_share, LocationPromptAction(this, 1))

    override val incompleteSecondaryAction: ActionWithTitle =
        ActionWithTitle(R.string.pick_location, LocationPromptAction(this, 2))

    override val completeSecondaryAction: ActionWithTitle =
        ActionWithTitle(R.string.prompt_location_change, LocationPromptAction(this, 3))

    /**
     * Saves the location, then runs the action that ends the transition.
     */
    override val transitionAction: MNConsumer<MNAction> =
        MNConsumer { LocationPromptConsumer(this, 0).accept(it) }

    /**
     * The branch comes from currentState, not from the state argument. The values 2 and 3 match
     * STATE_TRANSITION and STATE_COMPLETE, so 1 (STATE_INCOMPLETE) and any other value fall to the
     * incomplete view. Example: after goToTransitionState, currentState is 2 and the transition
     * view is built.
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
