/*
 * Fixes BaseSpaceCardModel's card type to SpaceCard and adds no members of its own.
 */
package com.syrino.android.features.feed.cards.space.nonmember

import com.syrino.android.features.feed.cards.space.BaseSpaceCardModel
import com.syrino.android.features.feed.cards.space.SpaceCard

class NonSpaceMemberCardModel : BaseSpaceCardModel<NonSpaceMemberCardModel, SpaceCard>()
