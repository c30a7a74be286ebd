/*
 * Component for a cancel-progress row that colours its label, action and right-arrow views from
 * the model's CancelProgressStyle. Layout initialisation and populate do nothing, so
 * onRenderLayout is the only method here that changes the views.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CancelProgressComponent(model: CancelProgressModel)
    : BaseComponent<CancelProgressComponent, CancelProgressModel>(model) {
    override fun getLayoutResource(): Int {
        return R.layout.component_cancel_progress;
    }

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
    }

    val viewBinding = AutoComponentViewBinding<ComponentCancelProgressBinding>(this, ComponentCancelProgressBinding::bind)
    val b by viewBinding

    override fun onRenderLayout() {
        b.label.setTextColor(model.componentStyle.computeLabelTextColor(themeContext).get(this))
        // The colour is computed once and shared by the action text and the arrow, so both follow
        // the same theme value.
        val cancelColor = model.componentStyle.computeActionColor(themeContext).get(this)
        b.action.setTextColor(cancelColor)
        b.rightArrow.setTextColor(cancelColor)
    }
}
