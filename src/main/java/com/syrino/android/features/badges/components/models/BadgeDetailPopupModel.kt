package com.syrino.android.features.badges.components.models

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

/**
 * A badge's details for its popup; [memberCount] is null while unknown.
 */
data class BadgeDetailPopupModel(
    val isLoading: Boolean = true,
    val badgeNotFound: Boolean = false,
    val badgeModel: SingleAvatarModel? = null,
    val badgeTitle: String = "",
    val badgeDescription: String = "",
    val memberCount: Int? = null,
)
