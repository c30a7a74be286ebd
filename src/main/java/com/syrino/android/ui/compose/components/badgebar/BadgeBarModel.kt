package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * One badge in a badge bar: the badge's id and its image.
 */
@Immutable
data class BadgeBarItemModel(
    val badgeId: Long,
    val avatar: SingleAvatarModel,
)

/**
 * A row of badges, with a "see more" item after them when [showSeeMore] is set, and an optional
 * title above them.
 */
@Immutable
data class BadgeBarModel(
    val items: List<BadgeBarItemModel>,
    val showSeeMore: Boolean = false,
    val title: TextModel? = null,
)
