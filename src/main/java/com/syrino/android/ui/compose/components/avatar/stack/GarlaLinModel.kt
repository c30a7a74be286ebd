/*
 * Holds the avatar list; @Immutable lets Compose treat instances as stable.
 */
package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.runtime.Immutable

@Immutable
data class GarlaLinModel(
    val avatarItems: List<GarlaLinItem>
)
