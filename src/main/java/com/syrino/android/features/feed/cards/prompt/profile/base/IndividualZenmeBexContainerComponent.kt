package com.syrino.android.features.feed.cards.prompt.profile.base

import androidx.databinding.Observable

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * One cell of the prompt carousel. It shows the component its card builds for the card's current
 * state, and builds it again whenever the card's state changes.
 */
class IndividualZenmeBexContainerComponent(model: IndividualZenmeBexContainerModel) :
    BaseCompositeComponent<IndividualZenmeBexContainerComponent, IndividualZenmeBexContainerModel>(model) {

    /**
     * The card this cell listens to. It is compared by identity, so the same card is never
     * registered twice.
     */
    private var observedCard: IndividualZenmeBexCard? = null

    /**
     * Any property change on the card rebuilds the shown component, whatever propertyId it
     * carries.
     */
    private val stateObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            onPositionChanged()
        }
    }

    override fun onSetupComponents() {}

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        // With no card set, the cell is left as it is.
        val card = model.card ?: return
        // A recycled cell stops listening to the card it showed before.
        if (observedCard !== card) {
            observedCard?.removeOnPropertyChangedCallback(stateObserver)
            card.addOnPropertyChangedCallback(stateObserver)
            observedCard = card
        }
        onPositionChanged()
    }

    /**
     * Replaces the shown component with the one for the card's current state.
     */
    fun onPositionChanged() {
        val card = model.card ?: return
        // Cleared first so the cell holds exactly one component, the one for the current state.
        clearAllComponents()
        // A new component is built on every call, so no view is reused across states.
        addComponent(card.getComponentForState(card.currentState, binding.root))
    }
}
