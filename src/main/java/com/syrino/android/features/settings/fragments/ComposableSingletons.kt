/*
 * Holds two row-content lambdas for the private-responses settings screen. Each is built once by
 * composableLambdaInstance around a shared callback object and cast to the (RowScope, Composer,
 * Int) shape that row content expects.
 */
package com.syrino.android.features.settings.fragments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import callbacks.PrivateResponsesRowContent1
import callbacks.PrivateResponsesRowContent2

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$SettingsPrivateResponsesFragmentKt` {
    internal val lambda_1: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        1662443013,
        false,
        PrivateResponsesRowContent1.INSTANCE
    ) as (RowScope, Composer, Int) -> Unit
    /**
     * Built like lambda_1 but with its own key and content object, so the two lambdas stay
     * distinct.
     */
    internal val lambda_2: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -1705769530,
        false,
        PrivateResponsesRowContent2.INSTANCE
    ) as (RowScope, Composer, Int) -> Unit
}
