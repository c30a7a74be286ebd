/*
 * Compact counterpart of the default component, using the small layout and its embedded small
 * view. Taps on the root call model.onLink(), and populating passes the model to the view's
 * setWithEventLinkAttachment.
 */
package com.syrino.android.features.media.attachments.link.event

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventLinkAttachmentSmallComponent(model: EventLinkAttachmentModel)
    : BaseComponent<EventLinkAttachmentSmallComponent, EventLinkAttachmentModel>(model) {

    private val binding: ComponentEventLinkSmallAttachmentBinding by AutoComponentViewBinding(this) { ComponentEventLinkSmallAttachmentBinding.bind(it) }
    override fun getLayoutResource() = R.layout.component_event_link_small_attachment

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener { model.onLink() }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        // Runs on every populate, so the title, date, image, badge and remove state follow the
        // model's current values.
        binding.embeddedLinkSmallView.setWithEventLinkAttachment(model)
    }
}
