/*
 * Picks which plan link layout to show. onPopulateView clears the current components, then adds
 * the small one when model.isSmall is true and the default one otherwise.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class PlanLinkAttachmentComposite(model: PlanLinkAttachmentModel) : BaseCompositeComponent<PlanLinkAttachmentComposite, PlanLinkAttachmentModel>(model) {

    override fun onPopulateView() {
        clearAllComponents()
        if (model.isSmall) addComponent(smallComponent)
        else addComponent(defaultComponent)
    }

    override fun onRenderLayout() {}

    override fun onSetupComponents() {}

    /**
     * Both components are built up front with the same model, and only one is attached at a time.
     */
    val defaultComponent = PlanLinkAttachmentDefaultComponent(model)
    val smallComponent = PlanLinkAttachmentSmallComponent(model)

}
