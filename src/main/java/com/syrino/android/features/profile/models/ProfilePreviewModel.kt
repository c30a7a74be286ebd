package com.syrino.android.features.profile.models

/**
 * The person the profile preview shows, and whether gamification parts of it are on. A null
 * personId means no person has been chosen yet.
 */
data class ProfilePreviewModel(
    val personId: Long? = null,
    val isGamificationEnabled: Boolean = false,
)
