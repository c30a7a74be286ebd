/*
 * Base for composite feed card components that render and fill in their views again whenever their
 * card reports a property change. The observer is added when the component's view attaches and
 * removed when it detaches, so a card with no attached view does not trigger rendering.
 */
package com.syrino.android.features.feed.cards

import androidx.annotation.CallSuper
import androidx.databinding.Observable
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

abstract class BaseFeedCardComponent<C : BaseCompositeComponent<C, M>, M : BaseCardModel<M, FC>, FC: FeedCard>(model: M) :
    BaseCompositeComponent<C, M>(model) {
    /* Begin Observers/Callbacks */

    private val observer = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            renderAndPopulate()
        }
    }
    private fun addCardObserver() {
        model.cardModel.addOnPropertyChangedCallback(observer)
    }
    /**
     * The callback is removed from whichever card is assigned at detach time, so it only comes off
     * if the same card was assigned when the view attached.
     */
    private fun removeCardObserver() {
        model.cardModel.removeOnPropertyChangedCallback(observer)
    }

    /* Conclude Observers/Callbacks */

    /* Begin Functions */

    @CallSuper
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        addCardObserver()
    }

    @CallSuper
    override fun onComponentViewDetached() {
        // The observer is removed before the base detach runs, so a change that arrives during
        // detach does not call renderAndPopulate.
        removeCardObserver()
        super.onComponentViewDetached()
    }

    /* Conclude Functions */
}
