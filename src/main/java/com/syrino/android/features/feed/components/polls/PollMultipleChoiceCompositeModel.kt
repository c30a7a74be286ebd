package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollMultipleChoiceCard

/**
 * Binds the shared composite model to multiple choice cards.
 */
class PollMultipleChoiceCompositeModel :
    PollCompositeModel<PollMultipleChoiceCompositeModel, PollMultipleChoiceCard>()
