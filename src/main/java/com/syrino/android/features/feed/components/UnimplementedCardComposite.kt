/*
 * Shows a placeholder for a card whose model has no dedicated composite. Setup creates the
 * container and one component whose text names the model, and populate puts that component into
 * the container.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.UnimplementedComponent

class UnimplementedCardComposite(model: UnimplementedCardModel):
    PostCardComposite<UnimplementedCardComposite, UnimplementedCardModel, PostCard>(model) {

    private lateinit var component: UnimplementedComponent

    override fun onSetupComponents() {
        super.onSetupComponents()
        val inflater = rootView.layoutInflater

        createAndAddContainer()
        component = UnimplementedComponent.create("Unknown Card Model: ${model.cardModel}")
        component.createView(inflater)
    }

    override fun onPopulateView() {
        // Clearing before adding keeps the single child from being added twice on repeated
        // populates.
        containerComponent.clearChildren()
        containerComponent.addChild(component)
    }

    override fun onRenderLayout() = Unit

}
