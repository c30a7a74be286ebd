/*
 * Shows a TextGutterModel as text with an optional leading icon and a pulsing coach mark. The
 * colour is applied at render and the content at populate. While busy, a spinner stands in for the
 * text.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class TextGutterItem(model: TextGutterModel) : BaseSubComponent<TextGutterItem, TextGutterModel>(model) {
    private val binding: TitleGutterTextBinding by AutoComponentViewBinding(this) { TitleGutterTextBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.title_gutter_text

    override fun onRenderLayout() {
        // The colour is whatever alignColors or setTextColor last left in the model, resolved
        // against the root view.
        binding.textView.setTextColor(model.textColor.get(rootView))
    }

    override fun onPopulateView() {
        binding.textView.text = model.text.get(this)

        val icon = model.iconImage
        binding.textIcon.visibility = if (icon != null) View.VISIBLE else View.GONE
        if (icon != null) binding.textIcon.setImageResource(icon)

        binding.textPulse.visibility = if (model.showCoachmark) View.VISIBLE else View.GONE
        // When the coach mark is off, the pulse is stopped as well as hidden, so populating again
        // ends a pulse that was started earlier.
        if (model.showCoachmark) binding.textPulse.start() else binding.textPulse.stop()
    }

    override fun onShowSpinner(busy: Boolean) {
        binding.textSpinner.visibility = if (busy) View.VISIBLE else View.GONE
        // The text keeps its space while the spinner shows, so the gutter does not jump.
        binding.textView.visibility = if (busy) View.INVISIBLE else View.VISIBLE
    }
}
