package com.syrino.android.features.badges.components.models

/**
 * What the badge list screen shows: the member's first name for the title, the badges, and
 * whether loading the member or the badges failed.
 */
data class BadgeListScreenModel(
    val badgeListModel: BadgeListModel,
    val usersFirstName: String = "",
    val failedToLoadUser: Boolean = false,
    val failedToLoadBadges: Boolean = false,
)
