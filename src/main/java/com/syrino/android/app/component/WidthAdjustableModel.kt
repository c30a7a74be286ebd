/*
 * Width contract for models. The helpers set width to MNDimen's wrap-content or match-parent value
 * and leave minimumWidth unchanged.
 */
package com.syrino.android.app.component

import com.syrino.android.app.models.dimensions.MNDimen

interface WidthAdjustableModel
{
    var minimumWidth: MNDimen
    var width: MNDimen

    fun setWrapContentWidth()
    {
        width = MNDimen.WRAP_CONTENT
    }

    fun setMatchParentWidth()
    {
        width = MNDimen.MATCH_PARENT
    }
}
