package com.syrino.android.features.gamification.models

import com.syrino.android.features.gamification.data.StreakDayData

/**
 * The days a streak component shows, oldest first.
 */
data class StreaksComponentModel(
    val days: List<StreakDayData>,
) {
    /** The current streak: the completed days counted back from the most recent one. */
    val currentStreak: Int
        get() = days.takeLastWhile { it.isCompleted }.size
}
