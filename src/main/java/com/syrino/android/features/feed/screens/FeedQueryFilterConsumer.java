/*
 * Handles three events from the filter settings screen, picked by an action code: 0 for the title
 * button, 1 for the filter checkbox group and any other value for the sort group. It reads and
 * writes the fragment's public fields directly, and codes other than 0 call updateFloatingBadge,
 * which needs the checkbox groups the fragment builds in onFiltersReady.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.feed.data.FeedQueryEntryData;
import com.syrino.android.features.feed.models.Feed;
import com.syrino.android.features.feed.query.FeedQuery;
import com.syrino.android.features.feed.query.SpaceFeedQuery;
import com.syrino.android.ui.components.CheckBoxComponent;
import com.syrino.android.ui.components.CheckboxGroup;
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel;

import java.io.Serializable;
import java.util.Iterator;

public final class FeedQueryFilterConsumer implements MNConsumer, Serializable
{
    public final int action;

    public final FeedQueryFragment fragment;

    public FeedQueryFilterConsumer(FeedQueryFragment feedQueryFragment, int action)
    {
        this.action = action;
        this.fragment = feedQueryFragment;
    }

    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(Object value)
    {
        FeedQueryFragment feedQueryFragment = this.fragment;
        switch (this.action) {
            case 0:
                TextGutterModel textGutterModel = (TextGutterModel) value;
                // Filters are saved only when something was toggled, keyed by the space id and the
                // secondary space id, with -1 passed when there is no secondary space.
                if (feedQueryFragment.filtersChanged) {
                    long id = feedQueryFragment.space.getId();
                    Space space = feedQueryFragment.secondarySpace;
                    Feed.updateSpaceFeedFilter(id, space == null ? -1L : space.getId(), feedQueryFragment.feedFilter.getFeedQueryEntries());
                }
                // The sort is pushed to the query and the collection marked stale only for a
                // SpaceFeedQuery; other query types keep their sort.
                FeedQuery query = feedQueryFragment.feedInstance.getQuery();
                FeedQueryEntryData sort = feedQueryFragment.feedFilter.getSort();
                if (query instanceof SpaceFeedQuery) {
                    ((SpaceFeedQuery) query).updateSort(sort);
                    feedQueryFragment.feedInstance.signalCollectionStale();
                }
                // Navigation comes last so the save and the sort update both happen first.
                FragmentNavigator.handleBackPressed();
                break;
            case 1:
                CheckboxGroup checkboxGroup = (CheckboxGroup) value;
                // Every checkbox is revisited, not just the changed one, so the filter set ends up
                // mirroring the checked boxes.
                Iterator<CheckBoxComponent> it = checkboxGroup.getAllCheckboxes().iterator();
                while (it.hasNext()) {
                    CheckBoxComponent next = it.next();
                    if (next.getModel().isChecked()) {
                        feedQueryFragment.feedFilter.addFilter(FeedQueryFragment.getCheckboxEntry(next));
                    } else {
                        feedQueryFragment.feedFilter.removeFilter(FeedQueryFragment.getCheckboxEntry(next).id);
                    }
                }
                feedQueryFragment.updateFloatingBadge();
                if (!feedQueryFragment.filtersChanged) {
                    feedQueryFragment.filtersChanged = true;
                }
                break;
            default:
                // With nothing selected the previous sort stays in place, though the badge is
                // still refreshed.
                CheckboxGroup sortCheckboxGroup = (CheckboxGroup) value;
                if (sortCheckboxGroup.hasSelection()) {
                    feedQueryFragment.feedFilter.setSort(FeedQueryFragment.getCheckboxEntry(sortCheckboxGroup.getSelectedCheckbox()));
                }
                feedQueryFragment.updateFloatingBadge();
                break;
        }
    }
}
