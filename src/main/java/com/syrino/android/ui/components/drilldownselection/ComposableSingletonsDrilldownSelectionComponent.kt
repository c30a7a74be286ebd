/*
 * Holds one shared composable lambda, built from DrilldownPreviewLambda, which callers reuse
 * instead of creating a new instance.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import drilldown.DrilldownPreviewLambda

object ComposableSingletonsDrilldownSelectionComponent {
    /**
     * The cast is unchecked because the created lambda is forced to the two-argument Composer
     * function type.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(836574250, false,
        DrilldownPreviewLambda
    ) as Function2<Composer, Int, Unit>
}
