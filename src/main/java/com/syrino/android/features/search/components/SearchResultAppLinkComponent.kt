/*
 * Renders one search result that links into the app: its title comes from the model's link data
 * with HTML stripped, and a right arrow is tinted by theme. A tap anywhere on the root view goes
 * to a ClickActionHandler built with this component and 0. Each result component in these files
 * passes its own value, from 0 to 4.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultAppLinkComponent(model: SearchResultAppLinkModel)
    : BaseComponent<SearchResultAppLinkComponent, SearchResultAppLinkModel>(model)
{
    private val binding by AutoComponentViewBinding(this) {
        ComponentSearchResultAppLinkBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int =
        R.layout.component_search_result_app_link

    override fun onInitializeLayout(view: View) {
        // The listener is set on rootView rather than on a child, so the whole row is the tap
        // target.
        rootView.setOnClickListener(ClickActionHandler(this, 0))
    }

    override fun onPopulateView() {
        binding.body.text = HtmlUtil.stripHtml(model.appLinkData.title)
    }

    override fun onRenderLayout() {
        // The arrow tint is chosen by ifDarkLight between two fixed colors and not from a model
        // style, so it does not change with the result's data.
        ColorPainter.paintColor(binding.rightArrow, ifDarkLight(
            MNColor.grey_6, MNColor.semantic_placeholder))
    }
}
