/*
 * Height contract for models. The helpers set height to MNDimen's wrap-content or match-parent
 * value and leave minimumHeight unchanged.
 */
package com.syrino.android.app.component

import com.syrino.android.app.models.dimensions.MNDimen

interface HeightAdjustableModel
{
    var minimumHeight: MNDimen
    var height: MNDimen

    fun setWrapContentHeight()
    {
        height = MNDimen.WRAP_CONTENT
    }

    fun setMatchParentHeight()
    {
        height = MNDimen.MATCH_PARENT
    }
}
