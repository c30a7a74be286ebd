package com.syrino.android.features.feed.components.polls

/**
 * Model of the list of choices of a "list" poll.
 */
class PollMultipleChoiceModel : PollModel<PollMultipleChoiceModel>()
