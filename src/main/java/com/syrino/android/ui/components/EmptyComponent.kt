package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A blank area with nothing to show, such as an empty state that only takes taps.
 */
class EmptyComponent(model: EmptyModel) : BaseComponent<EmptyComponent, EmptyModel>(model) {

    override fun getLayoutResource() = R.layout.component_empty

    /**
     * There is nothing to set up, style or fill; the layout alone gives the blank area.
     */
    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() = Unit

    override fun onPopulateView() = Unit
}
