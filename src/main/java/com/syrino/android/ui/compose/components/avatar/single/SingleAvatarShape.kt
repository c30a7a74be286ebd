package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The outline an avatar is clipped to; a square keeps rounded corners of [cornerRadius].
 */
enum class SingleAvatarShape(val cornerRadius: Dp) {
  /**
   * CIRCLE's radius is never read; drawAvatar clips it to an oval.
   */
  CIRCLE(0.dp),
  SQUARE(8.dp),
}
