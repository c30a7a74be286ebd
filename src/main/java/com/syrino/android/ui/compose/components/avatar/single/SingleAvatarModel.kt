package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * One avatar image with its indicator; a sub-avatar, when set, takes the indicator's corner
 * instead of the indicator.
 */
@Immutable
data class SingleAvatarModel(
  val image: ImageModel,
  val indicatorType: SingleAvatarIndicator = SingleAvatarIndicator.None,
  val subAvatarModel: ImageModel? = null,
)
