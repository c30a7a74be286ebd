/*
 * Shows a link attachment in the compact layout, which the composite uses for small models that
 * are not images. Populating only hands the model to the embedded link view, without the image or
 * link layout switch that the default component makes. A tap on the root view runs the model's
 * dismiss action.
 */
package com.syrino.android.features.media.attachments.link.external

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalLinkAttachmentSmallComponent(model: ExternalLinkAttachmentModel) : BaseComponent<ExternalLinkAttachmentSmallComponent, ExternalLinkAttachmentModel>(
    model
) {
    private val binding by AutoComponentViewBinding(this, ComponentExternalLinkSmallAttachmentBinding::bind)

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener(::dismiss)
    }

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithExternalLinkAttachment(model)
    }

    override fun getLayoutResource() = R.layout.component_external_link_small_attachment

    override fun onRenderLayout() {}

    // Hands the tap to the model's dismiss action, when one is set.
    private fun dismiss(view: View) {
        model.onDismissed?.run()
    }
}
