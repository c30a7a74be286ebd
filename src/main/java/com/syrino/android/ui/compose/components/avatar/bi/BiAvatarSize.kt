package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of a pair of overlapping avatars: each avatar's diameter, the gap cut around the second
 * one where it overlaps the first, and the square both fit in.
 */
enum class BiAvatarSize(val avatarSize: Dp, val spacing: Dp, val totalSize: Dp) {
  /**
   * Each pair overlaps. For SMALL, two 24 dp avatars sit in 32 dp, so they overlap by 16 dp.
   */
  SMALL(24.dp, 2.dp, 32.dp),
  MEDIUM(32.dp, 2.dp, 44.dp),
  LARGE(40.dp, 3.dp, 56.dp),
}
