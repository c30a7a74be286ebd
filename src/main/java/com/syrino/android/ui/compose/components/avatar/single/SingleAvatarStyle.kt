package com.syrino.android.ui.compose.components.avatar.single

/**
 * Size and outline of a single avatar.
 */
interface SingleAvatarStyle {
  val size: SingleAvatarSize
  val shape: SingleAvatarShape

  companion object {
    /**
     * Shared preset; its shape is whatever BasicSingleAvatarStyle gives by default.
     */
    val Large: SingleAvatarStyle = BasicSingleAvatarStyle(SingleAvatarSize.LARGE)
  }
}
