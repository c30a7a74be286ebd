/*
 * Handles icon clicks on the contextual feed by kind. Kind 0 opens the filter editor with the
 * current space query's filter. Any other kind records an invite analytics event tagged with the
 * primary space id and then starts an invite for that space context.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

import kotlin.Unit

internal class ContextualFeedIconClickHandler(
    private val fragment: ContextualFeedFragment,
    private val kind: Int
) : (IconGutterModel) -> Unit {
    override fun invoke(m: IconGutterModel) {
        when (kind) {
            // Nothing opens when the feed query is not a SpaceFeedQuery. The !! throws if copy
            // returns null.
            0 -> {
                (fragment.feedModel.query as? SpaceFeedQuery)?.let {
                    fragment.launchFeedFilterEditor(it.filter.copy()!!)
                }
            }
            else -> {
                LegacyAnalytics.sendEvent(
                    "clicked invite icon on mightybar menu",
                    "click",
                    "button",
                    String.empty(),
                    fragment.primarySpaceContext.id
                )
                // The empty action means nothing runs once the invite finishes.
                ExternalServiceHelper.invite(fragment.primarySpaceContext, RxUtil.emptyAction)
            }
        }
    }
}
