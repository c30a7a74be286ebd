/*
 * Component that inflates the full-size internal link layout, makes the whole card open the link
 * and fills the embedded view from the shared model.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalLinkAttachmentDefaultComponent(
    model: InternalLinkAttachmentModel,
) : BaseComponent<InternalLinkAttachmentDefaultComponent, InternalLinkAttachmentModel>(model) {

    override fun getLayoutResource() = R.layout.component_internal_link_attachment
    /**
     * The binding is built by AutoComponentViewBinding from this component's inflated view.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentInternalLinkAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        // A click anywhere on the card's root calls model.onLink, not just a click on the title or
        // thumbnail.
        binding.root.setOnClickListener { model.onLink() }
    }

    override fun onPopulateView() {
        // Hands over the whole model, and the view's setWithInternalLinkAttachment decides which
        // fields to show.
        binding.embeddedLinkView.setWithInternalLinkAttachment(model)
    }

    override fun onRenderLayout() {
    }

}
