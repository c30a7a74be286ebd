package com.syrino.android.ui.compose.components.avatar.stack

import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Represents an individual avatar item in the stack.
 *
 * @property id Identifier for this avatar item
 * @property model The image model to display for this avatar
 * @property isVisible Whether this avatar is currently visible in the stack
 */
data class GarlaLinItem(
    val id: Long,
    val model: ImageModel,
    val isVisible: Boolean = true
)
