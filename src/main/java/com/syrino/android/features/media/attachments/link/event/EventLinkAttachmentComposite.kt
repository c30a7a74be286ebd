/*
 * Both child components are built once from the shared model. On each populate, the composite
 * drops its current children and adds back the one that matches the model's size flag.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * Shows exactly one of two layouts, picked by model.isSmall each time the view is populated.
 */
class EventLinkAttachmentComposite(model: EventLinkAttachmentModel)
    : BaseCompositeComponent<EventLinkAttachmentComposite, EventLinkAttachmentModel>(model) {

    val defaultComponent = EventLinkAttachmentDefaultComponent(model)
    val smallComponent = EventLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {}

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        // Clearing first keeps the other layout from staying attached when isSmall changes between
        // populates.
        clearAllComponents()

        if (model.isSmall) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }
}
