/*
 * Runs one of two resets on a space feed fragment, chosen by an action code: 0 ends the
 * latest-activity load and refreshes the badge, and any other value clears the feed's filters,
 * restores the space's default sort and redraws the feed from the top.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.query.FeedQuery;
import com.syrino.android.features.feed.query.SpaceFeedFilter;
import com.syrino.android.features.feed.query.SpaceFeedQuery;

import java.io.Serializable;

public final class SpaceFeedResetAction implements MNAction, Serializable
{
    public final int action;

    public final BaseSpaceFeedFragment fragment;

    public SpaceFeedResetAction(BaseSpaceFeedFragment baseSpaceFeedFragment, int action)
    {
        this.action = action;
        this.fragment = baseSpaceFeedFragment;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows()
    {
        BaseSpaceFeedFragment baseSpaceFeedFragment = this.fragment;
        switch (this.action) {
            case 0:
                // The loading flag is cleared before the badge refresh runs.
                baseSpaceFeedFragment.loadingLatestActivity = false;
                baseSpaceFeedFragment.refreshFeedBadge(true);
                break;
            default:
                baseSpaceFeedFragment.dismissFloatingBadge();
                FeedQuery query = baseSpaceFeedFragment.getFeedModel().getQuery();
                // Only a SpaceFeedQuery carries a filter; other query types skip the reset, but
                // the feed is still redrawn.
                SpaceFeedQuery spaceFeedQuery = query instanceof SpaceFeedQuery ? (SpaceFeedQuery) query : null;
                if (spaceFeedQuery != null) {
                    SpaceFeedFilter filter = spaceFeedQuery.getFilter();
                    if (filter != null) {
                        filter.clearFilters();
                        filter.setSort(baseSpaceFeedFragment.getPrimarySpaceContext().getFeedFeature().getDefaultFeedSortEntry());
                    }
                }
                baseSpaceFeedFragment.refreshHostTitle();
                // Pending cards are committed before rendering so the redraw includes them, then
                // the list scrolls to the top and the displayed feed is tracked.
                baseSpaceFeedFragment.getFeedModel().commitPendingCards();
                baseSpaceFeedFragment.getFeedComponent().renderAndPopulate();
                baseSpaceFeedFragment.scrollToTop();
                baseSpaceFeedFragment.getPrimarySpaceContext().getFeedFeature().trackDisplayedLatestFeed(baseSpaceFeedFragment.getFeedModel());
                break;
        }
    }
}
