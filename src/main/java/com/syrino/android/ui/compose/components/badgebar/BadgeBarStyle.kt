package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize

/**
 * The size of the badges in a badge bar and the gap between them.
 */
@Immutable
data class BadgeBarStyle(
    val avatarStyle: BadgeSingleAvatarStyle = BadgeSingleAvatarStyle(SingleAvatarSize.SMALL),
    val spacing: Dp = 8.dp,
)
