/*
 * Shows a poll link attachment at default size. The layout comes from
 * component_poll_link_attachment, and a tap anywhere on its root runs the current-item action.
 * Populating passes the model to the embedded link view, which fills in question, styling and
 * remove button.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPollLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PollLinkAttachmentDefaultComponent(model: PollLinkAttachmentModel) :
        BaseComponent<PollLinkAttachmentDefaultComponent, PollLinkAttachmentModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentPollLinkAttachmentBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_poll_link_attachment

    override fun onInitializeLayout(view: View) {
        // runAction is called when the tap happens, not when the listener is set.
        val onClick = { runAction(ITEM_CURRENT_ACTION) }
        binding.root.setOnClickListener { onClick() }
    }

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithPollLinkAttachment(model)
    }

    override fun onRenderLayout() {
    }

}
