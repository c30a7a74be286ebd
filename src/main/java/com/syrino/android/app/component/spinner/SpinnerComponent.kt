/*
 * Shows a SpinnerModel through a bound layout; its only work is in onRenderLayout, which copies
 * the model's size and color onto the spinner view.
 */
package com.syrino.android.app.component.spinner

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpinnerComponent(
    model: SpinnerModel,
) : BaseComponent<SpinnerComponent, SpinnerModel>(model) {

    // region UI

    private val binding by lazy { ComponentSpinnerBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_spinner

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() { }

    /**
     * Reads the model on each call, so changes to size or color appear on the next render.
     */
    override fun onRenderLayout() {
        binding.spinner.setSize(model.size)
        binding.spinner.setColor(model.color)
    }

    // endregion UI
}
