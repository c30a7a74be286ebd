/*
 * Chooses which of two child components shows a link attachment each time the view is populated.
 * Children are cleared first so repeated populates never stack both. The small one is used only
 * for small models that are not images, so a small photo still gets the default component.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class ExternalLinkAttachmentComposite(model: ExternalLinkAttachmentModel) : BaseCompositeComponent<ExternalLinkAttachmentComposite, ExternalLinkAttachmentModel>(
    model
) {
    private val defaultComponent = ExternalLinkAttachmentDefaultComponent(model)
    private val smallComponent = ExternalLinkAttachmentSmallComponent(model)

    override fun onPopulateView() {
        clearAllComponents()

        when {
            this.model.isSmall && !this.model.externalLinkAttachment.isImage -> addComponent(
                smallComponent
            )

            else -> addComponent(defaultComponent)
        }
    }

    override fun onRenderLayout() {}

    override fun onSetupComponents() {}
}
