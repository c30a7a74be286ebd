/*
 * Avatar style with a caller-chosen size, defaulting to medium, whose shape is always circular.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.runtime.Immutable

@Immutable
data class BasicSingleAvatarStyle(
  override val size: SingleAvatarSize = SingleAvatarSize.MEDIUM,
) : SingleAvatarStyle {
  override val shape = SingleAvatarShape.CIRCLE
}
