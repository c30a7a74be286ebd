/*
 * Compact counterpart of the default component. It inflates the small internal link layout, opens
 * the link on any click on the card and fills its embedded view from the shared model.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalLinkAttachmentSmallComponent(
    model: InternalLinkAttachmentModel,
) : BaseComponent<InternalLinkAttachmentSmallComponent, InternalLinkAttachmentModel>(model)
{

    /**
     * This layout and its binding are the only difference from the default component; click and
     * populate behaviour match it.
     */
    override fun getLayoutResource() = R.layout.component_internal_link_small_attachment
    private val binding by AutoComponentViewBinding(this) { ComponentInternalLinkSmallAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        // A click anywhere on the card's root calls model.onLink.
        binding.root.setOnClickListener { model.onLink() }
    }

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithInternalLinkAttachment(model)
    }

    override fun onRenderLayout() {
    }

}
