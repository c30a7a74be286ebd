/*
 * Chooses which single child component shows a poll link attachment. On each populate it clears
 * the earlier children, then adds the small or the default component according to the model's
 * isSmall flag.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class PollLinkAttachmentComposite(model: PollLinkAttachmentModel) :
        BaseCompositeComponent<PollLinkAttachmentComposite, PollLinkAttachmentModel>(model) {

    /**
     * Both children are built up front over the same model, and only one is added after each
     * populate.
     */
    val defaultComponent = PollLinkAttachmentDefaultComponent(model)
    val smallComponent = PollLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {
    }

    override fun onPopulateView() {
        clearAllComponents()

        if (model.isSmall) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }

    override fun onRenderLayout() {
    }

}
