/*
 * Shows the header of the search screen's initial state. onPopulateView fills the main text from
 * the model and formats the description string with the model's space. onRenderLayout styles both
 * texts, the container background and the icon, using the model's style resolved against the
 * model's theme context. Both hooks reach the views through a binding built from rootView.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchInitialStateHeaderComponent(model: SearchInitialStateHeaderModel)
    : BaseComponent<SearchInitialStateHeaderComponent, SearchInitialStateHeaderModel>(model)
{
    /**
     * The binding is made by calling bind on rootView inside the lambda given to
     * AutoComponentViewBinding, so its views are those of the layout that getLayoutResource names.
     */
    private val binding by AutoComponentViewBinding(this) {
        ComponentSearchInitialStateHeaderBinding.bind(rootView)
    }

    override fun getLayoutResource() = R.layout.component_search_initial_state_header

    /**
     * The header has no click handling and no other one-time setup, so this hook is left empty.
     */
    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        binding.mainText.text = model.text
        // model.space is passed as the format argument of the description string resource, so that
        // resource decides where the space appears in the sentence.
        binding.descriptionText.text = resolveString(R.string.search_description_text,
            model.space)
    }

    override fun onRenderLayout() {
        val style = model.style
        val context = model.themeContext

        binding.mainText.apply {
            setTextAppearance(style.computeHeaderMainTextStyle(context))
            setTextColor(style.computeHeaderMainTextColor(context))
        }

        binding.descriptionText.apply {
            setTextAppearance(style.computeDescriptionTextStyle(context))
            setTextColor(style.computeDescriptionTextColor(context))
        }

        // The container color is computed from the theme context like the others, but it is then
        // resolved with get(viewContext) before being set as the background.
        binding.headerContainer.setBackgroundColor(
            style.computeHeaderContainerColor(context)
                .get(viewContext))

        ColorPainter.paintColor(binding.icon, style.computeIconColor(context))
    }
}
