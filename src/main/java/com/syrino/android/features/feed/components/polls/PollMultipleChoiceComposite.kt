package com.syrino.android.features.feed.components.polls

import actionbar.ActionDispatcher

import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.ui.components.ContainerComponent

/**
 * Feed card of a "list" poll: one row per choice; a tap on a row votes for it.
 */
class PollMultipleChoiceComposite(model: PollMultipleChoiceCompositeModel) :
    PollComposite<PollMultipleChoiceComposite, PollMultipleChoiceCompositeModel, PollMultipleChoiceCard>(model)
{
    override fun renderPollComponent(component: BasePollComponent<*, *>)
    {
        // hide components of any other poll type
        if (component !is PollMultipleChoiceComponent)
        {
            (component.model as PollModel<*>).gone()
            // Returns before populating, so a hidden component keeps whatever it held before.
            return
        }

        // A tap votes, or once voted opens the public answerers (ActionDispatcher case 5).
        component.setOnChoiceClickListener { c, choice -> ActionDispatcher(this, 5).accept(c, choice) }

        // show() makes the component visible even if it was hidden earlier; markDirty redraws it
        // with the card's choices.
        component.model.apply {
            populateFromCardModel(this@PollMultipleChoiceComposite.model.cardModel)
            show()
            markDirty()
        }
    }

    override fun createPollComponent(container: ContainerComponent): PollMultipleChoiceComponent
    {
        // Inflated into the container's view group.
        return PollMultipleChoiceComponent(PollMultipleChoiceModel()).apply {
            createView(container.inflater, container.container)
        }
    }
}
