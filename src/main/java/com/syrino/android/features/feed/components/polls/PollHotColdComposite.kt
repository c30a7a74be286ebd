/*
 * Wires the hot-or-cold poll into a poll composite. Other poll components are hidden, and the
 * hot-or-cold one is filled from the composite's card, given the feed host and a vote listener,
 * then shown and marked for redraw.
 */
package com.syrino.android.features.feed.components.polls

import actionbar.ActionDispatcher
import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.ui.components.ContainerComponent

class PollHotColdComposite(model: PollHotColdCompositeModel) :
    PollComposite<PollHotColdComposite, PollHotColdCompositeModel, PollHotColdCard>(model)
{
    override fun renderPollComponent(component: BasePollComponent<*, *>)
    {
        // hide components of any other poll type
        if (component !is PollHotColdComponent)
        {
            (component.model as PollModel<*>).gone()
            return
        }
        val scComponent = component

        // The vote is submitted through onVoteSubmitted (ActionDispatcher case 4).
        scComponent.setOnVoteListener { c, d -> ActionDispatcher(this, 4).accept(c, d) }

        val cardModel = this.model

        scComponent.model.apply {
            populateFromCardModel(cardModel.cardModel)
            feedHost = cardModel.feedHost
            show()
            markDirty()
        }
    }

    /**
     * Each call builds a new component with an empty model and inflates its view into the
     * container.
     */
    override fun createPollComponent(container: ContainerComponent): PollHotColdComponent
    {
        return PollHotColdComponent(
            PollHotColdModel()
        ).apply {
            createView(container.inflater, container.container)
        }
    }
}
