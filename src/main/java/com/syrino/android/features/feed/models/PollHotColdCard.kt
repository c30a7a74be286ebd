/*
 * Poll card used for the "continuous" type; both of its colors are taken from the context theme's
 * button colors.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.FeedData

class PollHotColdCard(feedData: FeedData) : PollCard(feedData)
{
    override val backgroundColor: MNColor get() = contextTheme.buttonColor
    override val foregroundColor: MNColor get() = contextTheme.textOnButtonColor
}
