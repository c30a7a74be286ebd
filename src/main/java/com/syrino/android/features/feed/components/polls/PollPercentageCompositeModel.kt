package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollPercentageCard

/**
 * Binds the shared composite model to percentage cards.
 */
class PollPercentageCompositeModel :
    PollCompositeModel<PollPercentageCompositeModel, PollPercentageCard>()
