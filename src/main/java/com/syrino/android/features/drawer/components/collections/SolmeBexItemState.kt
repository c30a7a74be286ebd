/*
 * Holds the data for one item in a collection list: fixed display fields as read-only values, plus
 * the selection flag and two callbacks kept in Compose snapshot state. A composable that reads
 * isSelected or a handler recomposes when any of these three is reassigned, while the other fields
 * never change after construction.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.runtime.mutableStateOf
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.midetec.api.ActivityIndicatorState
import com.syrino.android.features.midetec.api.PromotedIndicatorState

class SolmeBexItemState(
    val id:                       Long,
    val collectionId:             Long,
    val name:                     MNString = MNString.EMPTY,
    val position:                 Int = 0,
    val avatarUrl:                String = String.empty(),
    val activityIndicatorState:   ActivityIndicatorState? = null,
    val promotedIndicatorState:   PromotedIndicatorState? = null,
    val showCoachmark:            Boolean = false,
    isSelected:                   Boolean = false,
) {
    /**
     * The isSelected constructor argument only seeds this holder, and afterwards the isSelected
     * property reads and writes it.
     */
    private val selectedState            = mutableStateOf(isSelected)
    /**
     * Both handlers start as empty lambdas rather than null, so callers can invoke them without a
     * null check before one is assigned.
     */
    private val selectionHandlerState    = mutableStateOf<() -> Unit>({ })
    private val reselectionHandlerState  = mutableStateOf<() -> Unit>({ })

    var isSelected: Boolean
        get() = selectedState.value
        set(value) { selectedState.value = value }

    var selectionHandler: () -> Unit
        get() = selectionHandlerState.value
        set(value) { selectionHandlerState.value = value }

    var reselectionHandler: () -> Unit
        get() = reselectionHandlerState.value
        set(value) { reselectionHandlerState.value = value }
}
