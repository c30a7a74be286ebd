/*
 * Leaves blank space in a title gutter by sizing its empty root view to the model's widthRes;
 * populate has nothing to do.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.extensions.setLayoutParamsWidthRes
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

class SpacerGutterItem(model: SpacerGutterModel) : BaseSubComponent<SpacerGutterItem, SpacerGutterModel>(model) {

    override fun getLayoutResource() = R.layout.title_gutter_spacer

    override fun onRenderLayout() {
        rootView.setLayoutParamsWidthRes(model.widthRes, true)
    }

    override fun onPopulateView() = Unit
}
