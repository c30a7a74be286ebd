/*
 * Picks either the default or the small internal link component for one model and hosts only the
 * one it picks.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class InternalLinkAttachmentComposite(
    model: InternalLinkAttachmentModel,
) : BaseCompositeComponent<InternalLinkAttachmentComposite, InternalLinkAttachmentModel>(model) {

    /**
     * Both children are built up front around the same model, and only one is added at a time.
     */
    private val defaultComponent = InternalLinkAttachmentDefaultComponent(model)
    private val smallComponent = InternalLinkAttachmentSmallComponent(model)

    override fun onPopulateView() {
        // Clearing first keeps repeated population from stacking children and lets a change to
        // isSmall take effect.
        clearAllComponents()

        when {
            model.isSmall -> addComponent(smallComponent)
            else -> addComponent(defaultComponent)
        }
    }

    override fun onRenderLayout() {}
    override fun onSetupComponents() {}
}
