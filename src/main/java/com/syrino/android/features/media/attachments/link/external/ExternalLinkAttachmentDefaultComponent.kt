/*
 * Shows a link attachment in the full-size layout, and a tap anywhere on the root view runs the
 * model's dismiss action. Populating passes the model to the embedded link view. It then switches
 * that view to its image layout for photos or its link layout otherwise.
 */
package com.syrino.android.features.media.attachments.link.external

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalLinkAttachmentDefaultComponent(model: ExternalLinkAttachmentModel) : BaseComponent<ExternalLinkAttachmentDefaultComponent, ExternalLinkAttachmentModel>(
    model
) {
    private val binding by AutoComponentViewBinding(this, ComponentExternalLinkAttachmentBinding::bind)

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener(::dismiss)
    }

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithExternalLinkAttachment(model)
        // This choice runs again on every populate, so a model whose type changes gets the other
        // layout on the next populate.
        if (model.externalLinkAttachment.isImage) {
            binding.embeddedLinkView.setupImageView()
        } else {
            binding.embeddedLinkView.setupLinkView()
        }
    }

    override fun getLayoutResource() = R.layout.component_external_link_attachment

    override fun onRenderLayout() {}

    // Hands the tap to the model's dismiss action, when one is set.
    private fun dismiss(view: View) {
        model.onDismissed?.run()
    }
}
