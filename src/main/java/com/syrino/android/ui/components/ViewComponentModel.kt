/*
 * Height settings for a plain view component: by default it wraps its content, with a minimum
 * height of zero.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ViewComponentModel : BaseComponentModel<ViewComponentModel>(), HeightAdjustableModel {
    override var height = MNDimen.WRAP_CONTENT
    override var minimumHeight = MNDimen.ZERO
}
