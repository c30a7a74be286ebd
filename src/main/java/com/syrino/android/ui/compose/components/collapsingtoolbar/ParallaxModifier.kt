/*
 * Replaces a child's parent data with parallax data carrying the ratio and optional collapsed
 * height.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

class ParallaxModifier(
    private val ratio: Float,
    private val collapsedMinHeight: Int? = null,
) : ParentDataModifier {
    /**
     * A progress listener is copied over only if the incoming data is CollapsingToolbarData. Any
     * other parent data is dropped.
     */
    override fun Density.modifyParentData(parentData: Any?): Any {
        val progressListener =
            (parentData as? CollapsingToolbarData)?.progressListener
        return CollapsingToolbarParallaxData(
            ratio,
            collapsedMinHeight = collapsedMinHeight,
            progressListener = progressListener,
        )
    }
}
