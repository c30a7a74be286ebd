package com.syrino.android.features.feed.cards.prompt.profile.base

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of one cell of the prompt carousel; it holds the prompt card the cell shows.
 */
class IndividualZenmeBexContainerModel : BaseComponentModel<IndividualZenmeBexContainerModel>() {

    /**
     * Set only through setCard, which also marks the model dirty so the cell is populated again.
     */
    var card: IndividualZenmeBexCard? = null
        private set

    fun setCard(card: IndividualZenmeBexCard): IndividualZenmeBexContainerModel = apply {
        this.card = card
        markDirty()
    }
}
