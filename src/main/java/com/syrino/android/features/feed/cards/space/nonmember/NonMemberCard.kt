/*
 * Adds nothing to SpaceCard and passes the FeedData straight to its constructor.
 */
package com.syrino.android.features.feed.cards.space.nonmember

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.space.SpaceCard

class NonMemberCard(feedData: FeedData) : SpaceCard(feedData)
