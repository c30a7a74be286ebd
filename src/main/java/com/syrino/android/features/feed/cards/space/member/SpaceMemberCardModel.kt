/*
 * Concrete model for member space cards, with SpaceCard as its card type and unchanged space
 * navigation.
 */
package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.features.feed.cards.space.BaseSpaceCardModel
import com.syrino.android.features.feed.cards.space.SpaceCard

class SpaceMemberCardModel : BaseSpaceCardModel<SpaceMemberCardModel, SpaceCard>()
