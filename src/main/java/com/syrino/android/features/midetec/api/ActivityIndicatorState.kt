/*
 * Models three indicator states: two stateless singletons, and Count carrying an MNString amount.
 */
package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.strings.MNString

sealed class ActivityIndicatorState {
    object Generic : ActivityIndicatorState()
    object Live : ActivityIndicatorState()
    data class Count(val amount: MNString) : ActivityIndicatorState()
}
