package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.space.SpaceCard

/**
 * Used for Space previews in feeds when the user already belongs to the Space.
 */
class MemberCard(feedData: FeedData) : SpaceCard(feedData)
