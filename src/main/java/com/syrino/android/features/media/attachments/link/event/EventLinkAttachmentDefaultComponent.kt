/*
 * Shows the full-size event link. It inflates its layout, makes the whole root open the link
 * through the model, and passes the model to the embedded view, which fills the title, date,
 * image, badge and remove button.
 */
package com.syrino.android.features.media.attachments.link.event

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventLinkAttachmentDefaultComponent(model: EventLinkAttachmentModel)
    : BaseComponent<EventLinkAttachmentDefaultComponent, EventLinkAttachmentModel>(model) {

    private val binding: ComponentEventLinkAttachmentBinding by AutoComponentViewBinding(this) { ComponentEventLinkAttachmentBinding.bind(it) }
    override fun getLayoutResource() = R.layout.component_event_link_attachment

    override fun onInitializeLayout(view: View) {
        // Set once at layout init, but model.onLink() is called at tap time, so it acts on the
        // model's state at that moment.
        binding.root.setOnClickListener { model.onLink() }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithEventLinkAttachment(model)
    }
}
