package com.syrino.android.features.gamification.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.GiftDefinitionData

/**
 * What the send-gift screen shows: who gives to whom, the gifts to choose from, and the content
 * the gift is for, if any.
 */
data class SendGiftModel(
    val receiver: Person,
    val sender: Person,
    val giftDescriptions: List<GiftDefinitionData>,
    val gamificationSource: GamificationSource?,
)
