package com.syrino.android.features.gamification.models

import com.syrino.android.data.models.Person

/**
 * One row of the received gifts list; [sourceName] is empty when the gift was not sent for a
 * piece of content.
 */
data class ReceivedGiftItemModel(
    val giftName: String,
    val giftAvatarUrl: String,
    val sender: Person,
    val sourceName: String,
)
