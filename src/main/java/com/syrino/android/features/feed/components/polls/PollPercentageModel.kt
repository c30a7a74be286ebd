package com.syrino.android.features.feed.components.polls

/**
 * Model of a "percentage" poll: each vote is a value from 0 to 100.
 */
class PollPercentageModel : PollModel<PollPercentageModel>()
{
    /**
     * The mean of all votes, weighted by their tallies; 0 before anyone voted.
     */
    val averageValue: Int
        get() = totalVoteCount
            .takeIf { it > 0 }
            ?.let { total -> choicesList.sumOf { it.value * it.tally } / total }
            ?: 0
}
