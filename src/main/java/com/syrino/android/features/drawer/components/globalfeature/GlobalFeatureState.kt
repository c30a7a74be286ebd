/*
 * Keeps a drawer feature's id, label, icon and selection flag; the label, icon and flag are held
 * in Compose snapshot state, so rows reading them update when they change. The two handlers are
 * plain nullable vars, so reassigning them does not trigger recomposition.
 */
package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.app.models.strings.MNString

class GlobalFeatureState(
    val id:               Long,
    name:                 MNString,
    iconId:               Int,
    isSelected:           Boolean = false,
    var selectionHandler: (() -> Unit)? = null,
    var reselectionHandler: (() -> Unit)? = null,
) {
    /**
     * The name, iconId and isSelected constructor arguments only seed these holders.
     * mutableIntStateOf keeps the icon id as a primitive int.
     */
    private val nameState      = mutableStateOf(name)
    private val iconIdState    = mutableIntStateOf(iconId)
    private val selectedState  = mutableStateOf(isSelected)

    var name: MNString
        get() = nameState.value
        set(value) { nameState.value = value }

    var iconId: Int
        get() = iconIdState.intValue
        set(value) { iconIdState.intValue = value }

    var isSelected: Boolean
        get() = selectedState.value
        set(value) { selectedState.value = value }
}
