/*
 * One-line membership status banner: it shows the model's status text. A tap hands the model to
 * its click handler, and does nothing when the handler is null.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * @see MembershipStatusAtAGlanceModel
 */
class MembershipStatusAtAGlanceComponent(model: MembershipStatusAtAGlanceModel)
    : BaseComponent<MembershipStatusAtAGlanceComponent, MembershipStatusAtAGlanceModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentMembershipStatusAtAGlanceBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_membership_status_at_a_glance

    override fun onInitializeLayout(view: View) {
        // Set once, but the handler is read at each tap, so a handler set later still takes
        // effect.
        rootView.setOnClickListener { model.onClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
        binding.statusLabel.setText(model.statusText)
    }

    override fun onRenderLayout() {}
}
