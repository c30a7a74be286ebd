/*
 * Shows a RichGutterModel's title in one text view. The title is a plain var, so a new title
 * appears only when the view is populated again.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class RichGutterItem(model: RichGutterModel) : BaseSubComponent<RichGutterItem, RichGutterModel>(model) {
    private val binding: TitleGutterRichBinding by AutoComponentViewBinding(this) { TitleGutterRichBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.title_gutter_rich

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        binding.richTitle.text = model.title.get(this)
    }
}
