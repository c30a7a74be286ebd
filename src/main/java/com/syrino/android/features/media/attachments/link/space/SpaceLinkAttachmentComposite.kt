/*
 * Shows a space link attachment through one of two child components, small or default. Both are
 * built once from the same model when this composite is constructed.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class SpaceLinkAttachmentComposite
    constructor(model: SpaceLinkAttachmentModel) : BaseCompositeComponent<SpaceLinkAttachmentComposite, SpaceLinkAttachmentModel>(model) {
    private val defaultComponent = SpaceLinkAttachmentDefaultComponent(model)
    private val smallComponent = SpaceLinkAttachmentSmallComponent(model)

    override fun onPopulateView() {
        // Clearing first keeps an earlier choice from staying beside the new one. isSmall is read
        // again on each call.
        clearAllComponents()
        if (model.isSmall) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }

    override fun onRenderLayout() {}
    override fun onSetupComponents() {}
}
