/*
 * Renders a collection link attachment as a component. The layout is bound through the delegate,
 * and a tap on its root sends the read event for the model's attachment. Each populate pass fills
 * the embedded view from the model.
 */
package com.syrino.android.features.media.attachments.link.collection

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CollectionLinkAttachmentComponent(
    model: CollectionLinkAttachmentModel
) : BaseComponent<CollectionLinkAttachmentComponent, CollectionLinkAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_collection_link_attachment

    private val binding: ComponentCollectionLinkAttachmentBinding by AutoComponentViewBinding(this) {
        ComponentCollectionLinkAttachmentBinding.bind(it)
    }

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener { model.collectionAttachment.sendReadEventForEmbeddedLink() }
    }

    /**
     * Nothing happens here; all view state is set in onPopulateView.
     */
    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithCollectionLinkAttachment(model)
    }
}
