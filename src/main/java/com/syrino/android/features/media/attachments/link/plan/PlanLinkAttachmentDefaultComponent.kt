/*
 * Shows a plan link as a full-size card whose layout is bound once. Each populate passes the whole
 * model to the embedded link view, and a tap on the root goes through model.onLink.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Full-size card of a plan link. A tap anywhere on the root opens the link.
 */
class PlanLinkAttachmentDefaultComponent(model: PlanLinkAttachmentModel)
    : BaseComponent<PlanLinkAttachmentDefaultComponent, PlanLinkAttachmentModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentPlanLinkAttachmentBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_plan_link_attachment

    override fun onInitializeLayout(view: View) {
        // onLink hands the tap to a click handler set on the model, if there is one, instead of
        // opening the URL.
        binding.root.setOnClickListener { model.onLink() }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithPlanLinkAttachment(model)
    }
}
