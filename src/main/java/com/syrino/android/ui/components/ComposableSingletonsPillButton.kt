/*
 * Holds two composable lambda instances, each created once when the object is initialised. One
 * wraps PillButtonRowLambda with a RowScope receiver and the other wraps PillButtonLambda with no
 * receiver, and each is cast to the matching function type so callers can reuse the same instance.
 */
package com.syrino.android.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import ui.helpers.PillButtonLambda
import ui.helpers.PillButtonRowLambda

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$PillButtonKt` {
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-27115172, false, PillButtonRowLambda) as Function3<RowScope, Composer, Int, Unit>
    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1353670673, false, PillButtonLambda) as Function2<Composer, Int, Unit>
}
