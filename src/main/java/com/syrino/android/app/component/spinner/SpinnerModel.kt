/*
 * Holds spinner settings that SpinnerComponent reads on each render.
 */
package com.syrino.android.app.component.spinner

import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

class SpinnerModel : BaseComponentModel<SpinnerModel>() {

    var color: SpinnerView.Color = SpinnerView.Color.DARK
    /**
     * Passed unchanged to SpinnerView.setSize.
     */
    var size: Int = 32
}
