package com.syrino.android.features.gamification.data

import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import java.io.Serializable

/**
 * The content a member was reached from, so a gift sent to them can be tied to it.
 */
data class GamificationSource(
    val entityType: GamificationEntityType,
    val entityId: Long,
) : Serializable
