package com.syrino.android.ui.compose.components.avatar.tri

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The images of a group avatar; the first three are shown.
 */
@Immutable
data class FenreRaModel(
  val images: List<ImageModel>,
)

/**
 * Sizes of a group avatar: each avatar's diameter and the square the three fit in.
 */
enum class FenreRaSize(val avatarSize: Dp, val totalSize: Dp) {
  /**
   * Two 20dp avatars span 40dp, so in 36dp they overlap by 4dp across and down.
   */
  SMALL(20.dp, 36.dp),
  MEDIUM(26.dp, 48.dp),
  LARGE(32.dp, 60.dp),
}
