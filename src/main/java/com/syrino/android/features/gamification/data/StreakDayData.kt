package com.syrino.android.features.gamification.data

/**
 * One day of a member's streak: the short day label shown under it and whether the member kept
 * the streak going that day.
 */
data class StreakDayData(
    val label: String,
    val isCompleted: Boolean,
)
