/*
 * Hot-or-cold poll state: the shared poll fields plus the scale maximum and the feed host.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.shared.FeedScreenHost

class PollHotColdModel : PollModel<PollHotColdModel>()
{
    var maxValue: Int = PollHotColdComponent.MAXIMUM_VALUE
        private set

    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    override fun populateFromCardModel(cardModel: PollCard): PollHotColdModel
    {
        super.populateFromCardModel(cardModel)
        // maxValue stays at 9 until populated, then follows the post.
        this.maxValue = cardModel.post.maxValue
        return this
    }
}
