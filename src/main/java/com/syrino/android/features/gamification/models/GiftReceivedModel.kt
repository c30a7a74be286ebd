package com.syrino.android.features.gamification.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GiftDefinitionData

/**
 * A gift that has just reached [receiver].
 */
data class GiftReceivedModel(
    val receiver: Person,
    val gift: GiftDefinitionData,
)
