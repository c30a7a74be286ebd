/*
 * Renders a ToastModel as one text view on a colored root. onRenderLayout applies both colors,
 * onPopulateView sets the HTML text, and onInitializeLayout wires taps on the view and on links
 * inside the text.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A bar of HTML text in the model's colors, as shown by toasts and in-screen notices.
 */
class ToastComponent(model: ToastModel) : BaseComponent<ToastComponent, ToastModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentToastBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_toast

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(view, b.toastText)
        // A link tap forwards only the URL, and it is dropped while onLinkClicked is null.
        b.toastText.setOnLinkClickedListener { linkInfo -> model.onLinkClicked?.accept(linkInfo.url) }
    }

    override fun onRenderLayout() {
        // The model's colors are resolved against the root view.
        rootView.setBackgroundColor(model.backgroundColor.get(rootView))
        b.toastText.setTextColor(model.textColor.get(rootView))
    }

    override fun onPopulateView() {
        b.toastText.setTextAsHtml(model.text.get(this), true)
    }
}
