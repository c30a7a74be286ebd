/*
 * Binds a ProductListItemPriceModel to its row. The render step toggles the divider line, and the
 * populate step fills in the left and right price texts.
 */
package com.syrino.android.features.content.shared

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The price row under a bundle's products, with a divider line above it when asked for.
 */
class ProductListItemPriceComponent(model: ProductListItemPriceModel) :
    BaseComponent<ProductListItemPriceComponent, ProductListItemPriceModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentProductListItemPriceBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item_price

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        binding.line.visible(model.showLineDivider)
    }

    override fun onPopulateView() {
        // The model builds both prices as HTML, so each one is set through setTextAsHtml and not
        // as plain text.
        binding.leftPriceText.setTextAsHtml(model.leftPrice)
        binding.rightPriceText.setTextAsHtml(model.rightPrice)
    }
}
