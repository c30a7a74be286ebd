/*
 * Bundles a drawable resource, optional tint and accessibility description into one icon value.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString

/**
 * Lets Compose skip recomposing for equal models.
 */
@Immutable
data class IconModel(
    @DrawableRes val iconResourceId: Int,
    val iconTint: Color? = null,
    val contentDescription: MNString
)
