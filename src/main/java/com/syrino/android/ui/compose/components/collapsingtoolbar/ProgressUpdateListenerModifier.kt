/*
 * Attaches a progress listener to a child as parent data.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

class ProgressUpdateListenerModifier(
    private val listener: ProgressListener,
) : ParentDataModifier {

    /**
     * Whatever parent data came in is discarded, so the modifier's position in the chain decides
     * what survives.
     */
    override fun Density.modifyParentData(parentData: Any?): Any {
        return CollapsingToolbarProgressData(listener)
    }
}
