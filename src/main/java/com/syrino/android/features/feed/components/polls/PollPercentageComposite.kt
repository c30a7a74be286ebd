package com.syrino.android.features.feed.components.polls

import actionbar.ActionDispatcher

import com.syrino.android.features.feed.models.PollPercentageCard
import com.syrino.android.ui.components.ContainerComponent

/**
 * Feed card of a "percentage" poll: a slider to vote, then the average of all votes.
 */
class PollPercentageComposite(model: PollPercentageCompositeModel) :
    PollComposite<PollPercentageComposite, PollPercentageCompositeModel, PollPercentageCard>(model)
{
    override fun renderPollComponent(component: BasePollComponent<*, *>)
    {
        // hide components of any other poll type
        if (component !is PollPercentageComponent)
        {
            (component.model as PollModel<*>).gone()
            return
        }

        // The chosen value is submitted through onVoteSubmitted (ActionDispatcher's last case).
        component.setOnVoteListener { c, choice -> ActionDispatcher(this, 6).accept(c, choice) }

        component.model.apply {
            // The poll model is filled from the composite's card on every render, so a reused row
            // shows its current card. markDirty then asks for the redraw.
            populateFromCardModel(this@PollPercentageComposite.model.cardModel)
            show()
            markDirty()
        }
    }

    override fun createPollComponent(container: ContainerComponent): PollPercentageComponent
    {
        return PollPercentageComponent(PollPercentageModel()).apply {
            // Each call builds a fresh component and inflates its view into the container at once.
            createView(container.inflater, container.container)
        }
    }
}
