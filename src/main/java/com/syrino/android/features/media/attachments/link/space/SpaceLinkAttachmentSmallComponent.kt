/*
 * Renders a space link as the compact card. The embedded link view is filled from the model on
 * each populate, and a tap on the root calls model.onLink.
 */
package com.syrino.android.features.media.attachments.link.space

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Compact card of a space link. A tap anywhere on the root opens the link.
 */
class SpaceLinkAttachmentSmallComponent(model: SpaceLinkAttachmentModel)
    : BaseComponent<SpaceLinkAttachmentSmallComponent, SpaceLinkAttachmentModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSpaceLinkSmallAttachmentBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_space_link_small_attachment

    override fun onInitializeLayout(view: View) {
        // onLink signals a click when the model has a handler; otherwise it counts the read and
        // opens the link's URL.
        binding.root.setOnClickListener { model.onLink() }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithSpaceLinkAttachment(model)
    }
}
