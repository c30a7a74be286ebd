/*
 * Binds a ProductListItemModel to a row layout. The render step sets whether the divider line
 * shows, and the populate step fills in the image, title and subtitle.
 */
package com.syrino.android.features.content.shared

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A row showing one product of a bundle.
 */
class ProductListItemComponent(model: ProductListItemModel) :
    BaseComponent<ProductListItemComponent, ProductListItemModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentProductListItemBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        binding.line.visible(model.showLine)
    }

    override fun onPopulateView() {
        binding.avatar.load(model.imageUrl)
        binding.titleText.text = model.title
        // A blank subtitle, including one of only whitespace, hides the subtitle view. Its text is
        // still assigned in either case.
        binding.subtitleText.visible(model.subtitle.isNotBlank())
        binding.subtitleText.text = model.subtitle
    }
}
