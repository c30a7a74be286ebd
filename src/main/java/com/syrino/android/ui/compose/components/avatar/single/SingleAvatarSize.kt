package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Avatar sizes, smallest first. The indicator (online dot, activity dot, sub-avatar) grows with
 * the avatar; its outline is the gap cut out of the avatar around it.
 */
enum class SingleAvatarSize(
  val diameter: Dp,
  val indicatorDiameter: Dp,
  val indicatorOutlineThickness: Dp,
  val indicatorOffset: Dp,
) {
  /**
   * For MEDIUM: a 64 dp avatar with a 14 dp dot inset 2 dp from the edge and a 2 dp ring cleared
   * around it; a sub-avatar would be 28 dp.
   */
  NANO(24.dp, 8.dp, 1.dp, 0.dp),
  MICRO(32.dp, 8.dp, 2.dp, 0.dp),
  TINY(40.dp, 10.dp, 2.dp, 0.dp),
  SMALL(48.dp, 12.dp, 2.dp, 1.dp),
  MEDIUM(64.dp, 14.dp, 2.dp, 2.dp),
  LARGE(80.dp, 16.dp, 3.dp, 3.dp),
  HUGE(120.dp, 20.dp, 3.dp, 6.dp),
}
