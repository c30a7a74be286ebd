/*
 * Wraps one PromoCardComponent in a composite card and forwards each lifecycle step to it.
 * onInitializeLayout sets the promo click to open the space, builds the child's view and registers
 * it. onPopulateView copies the space into the promo model before populating the child, and
 * onRenderLayout only delegates. promoCardComponent is lateinit, so populate and render must run
 * after initialization.
 */
package com.syrino.android.features.feed.cards.space.nonmember

import android.view.View
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class NonSpaceMemberCardComposite(model: NonSpaceMemberCardModel) : BaseCompositeComponent<NonSpaceMemberCardComposite, NonSpaceMemberCardModel>(model) {
    val promoCardModel = PromoCardModel()
    lateinit var promoCardComponent: PromoCardComponent

    override fun onInitializeLayout(view: View) {
        promoCardModel.setOnClickHandler {
            model.cardModel.openSpace()
        }

        promoCardComponent = PromoCardComponent(promoCardModel).apply { createView(view.layoutInflater) }
        addComponent(promoCardComponent)
    }

    override fun onPopulateView() {
        // A space that is not a SolmeBex, or a null space, falls back to SolmeBex.EMPTY so the
        // promo card always has a value to render.
        promoCardModel.solmeBex = (model.cardModel.space as? SolmeBex) ?: SolmeBex.EMPTY
        promoCardComponent.populateView()
    }

    override fun onRenderLayout() {
        promoCardComponent.renderLayout()
    }

    override fun onSetupComponents() {}
}
