/*
 * Holds a shadow's height as an MNDimen, which starts at zero and can be set only through fluent
 * setters that return the model for chaining, from either a raw dimension or a dimension resource.
 */
package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ShadowModel : BaseComponentModel<TextModel>()
{
    var height: MNDimen = MNDimen.ZERO
        private set

    // region Fluent Setters

    fun setHeight(@Dimension height: Int) = apply {
        this.height = MNDimen.fromDimension(height)
    }

    fun setHeightRes(@DimenRes heightRes: Int) = apply {
        this.height = MNDimen.fromDimensionRes(heightRes)
    }

    // endregion Fluent Setters
}
