/*
 * Pairs the two image models drawn by the bi-avatar: first top-start, second bottom-end.
 */
package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.image.ImageModel

@Immutable
data class BiAvatarModel(
  val firstImageModel: ImageModel,
  val secondImageModel: ImageModel,
)
