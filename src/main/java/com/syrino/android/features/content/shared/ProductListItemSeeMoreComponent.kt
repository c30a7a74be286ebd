/*
 * Draws a fixed "see more" label whose colour comes from the theme context. The model holds no
 * data beyond that theme.
 */
package com.syrino.android.features.content.shared

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemSeeMoreBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A "see more" row in the space's link colour; a tap goes to the model's click handler.
 */
class ProductListItemSeeMoreComponent(model: ProductListItemSeeMoreModel) :
    BaseComponent<ProductListItemSeeMoreComponent, ProductListItemSeeMoreModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentProductListItemSeeMoreBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item_see_more

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        // The render step takes the link colour from themeContext, which the model's setSpace sets
        // from the bundle's space. The populate step always sets the same string.
        binding.seeMoreText.setTextColor(themeContext.linkColor)
    }

    override fun onPopulateView() {
        binding.seeMoreText.setText(R.string.product_list_see_more)
    }
}
