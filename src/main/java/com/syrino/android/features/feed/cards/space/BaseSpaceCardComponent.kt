/*
 * Abstract base for feed card components whose model is a space card model and whose card is a
 * SpaceCard.
 */
package com.syrino.android.features.feed.cards.space

import com.syrino.android.features.feed.cards.BaseFeedCardComponent

abstract class BaseSpaceCardComponent<
    C : BaseSpaceCardComponent<C, M, SC>,
    M : BaseSpaceCardModel<M, SC>,
    SC : SpaceCard
>(model: M) : BaseFeedCardComponent<C, M, SC>(model)
