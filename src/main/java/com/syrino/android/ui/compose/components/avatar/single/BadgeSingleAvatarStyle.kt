/*
 * Avatar style with a caller-chosen size, defaulting to medium, whose shape is always square.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.runtime.Immutable

@Immutable
data class BadgeSingleAvatarStyle(
  override val size: SingleAvatarSize = SingleAvatarSize.MEDIUM,
) : SingleAvatarStyle {
  override val shape = SingleAvatarShape.SQUARE
}
