package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.ui.Modifier

/**
 * What the children of a collapsing toolbar can ask of it.
 */
interface CollapsingToolbarScope {
    /** Moves the child up at [ratio] of the toolbar's collapse, keeping [collapsedMinHeight]. */
    fun Modifier.parallax(ratio: Float = 0.2f, collapsedMinHeight: Int? = null): Modifier =
        this.then(ParallaxModifier(ratio, collapsedMinHeight))

    /** Tells [listener] the toolbar's progress. */
    fun Modifier.progress(listener: ProgressListener): Modifier =
        this.then(ProgressUpdateListenerModifier(listener))
}
