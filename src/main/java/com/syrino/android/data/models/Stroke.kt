/*
 * Pairs a stroke width, given as a dimension resource id, with an MNColor; the constructor is
 * private, so every instance comes from the companion factories, which pick an explicit width, the
 * default width resource or the none width resource.
 */
package com.syrino.android.data.models

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.getResourceId

class Stroke
private constructor(
    @DimenRes val strokeWidthRes : Int,
    val strokeColor: MNColor)
{
    companion object
    {
        fun create(@DimenRes widthResId: Int, color: MNColor) : Stroke
        {
            return Stroke(widthResId, color)
        }

        fun createDefaultWidth(color: MNColor) : Stroke
        {
            return this.create(R.dimen.stroke_width_default, color)
        }

        fun empty() : Stroke
        {
            return Stroke(R.dimen.stroke_width_none, MNColor.EMPTY)
        }
    }

    override fun toString(): String {
        return "Stroke { Width: ${strokeWidthRes.getResourceId()}, Color: $strokeColor }"
    }
}
