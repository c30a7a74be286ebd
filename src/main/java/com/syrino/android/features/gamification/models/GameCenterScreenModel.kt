package com.syrino.android.features.gamification.models

/**
 * What the game center shows besides the person's own summary: the gifts they received most
 * recently, and whether the member shows the game center to others.
 */
class GameCenterScreenModel(
    val receivedGifts: List<ReceivedGiftItemModel>,
    val isVisibleToOthers: Boolean,
)
