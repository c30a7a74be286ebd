/*
 * Model for the advertisement prompt card, with a height that starts at the advertisement card
 * dimension resource and can be overridden.
 */
package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel
import com.syrino.android.features.feed.models.AdvertisementCard

class AdvertisementPromptModel
    : BasePromptCardModel<AdvertisementPromptModel, AdvertisementCard>() {
    // Backing field for height, so a value assigned later replaces the resource default.
    private var heightDimen = MNDimen.fromDimensionRes(R.dimen.prompt_card_advertisement_height)
    override var height: MNDimen
        get() = heightDimen
        set(value) {
            heightDimen = value
        }
}
