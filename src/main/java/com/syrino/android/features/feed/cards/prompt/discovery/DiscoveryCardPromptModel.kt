/*
 * Model for the discovery prompt card, with a height that starts at the discovery card dimension
 * resource and can be overridden through its setter.
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class DiscoveryCardPromptModel
    : BasePromptCardModel<DiscoveryCardPromptModel, DiscoveryCard>() {
    private var heightDimen = MNDimen.fromDimensionRes(R.dimen.prompt_card_discovery_height)
    override var height: MNDimen
        get() = heightDimen
        set(value) {
            heightDimen = value
        }
}
