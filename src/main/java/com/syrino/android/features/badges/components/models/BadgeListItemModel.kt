package com.syrino.android.features.badges.components.models

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * One badge row: the badge's image and title, and the id used when it is tapped.
 */
data class BadgeListItemModel(
    val badgeId: Long,
    val singleAvatarModel: SingleAvatarModel,
    val titleModel: TextModel,
)
