/*
 * Composite model narrowing the poll composite model to hot-or-cold cards.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollHotColdCard

class PollHotColdCompositeModel :
    PollCompositeModel<PollHotColdCompositeModel, PollHotColdCard>()
