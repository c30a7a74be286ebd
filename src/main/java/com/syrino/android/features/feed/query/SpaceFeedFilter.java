/*
 * Holds a feed's chosen filters, keyed by entry id, and at most one sort entry, and answers
 * whether that choice differs from the space's defaults. The default sort id is fixed at
 * construction and is what isDefaultSort and getFilterAndSortCount compare against, so a null sort
 * and a sort with that id both count as default. Request values come from getFilterQueryValue and
 * getSortQueryValue, which return null rather than empty values when nothing is set. synchronize
 * is meant to run against a space whose feed feature may have changed, since it drops filters and
 * sorts the space no longer offers.
 */
package com.syrino.android.features.feed.query;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.features.feed.data.FeedQueryEntryData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SpaceFeedFilter implements Serializable
{
    /**
     * Keyed by entry id, so adding an entry whose id is already present replaces the earlier one
     * and the count stays the same.
     */
    private final HashMap<String, FeedQueryEntryData> mFilterSet = new HashMap<>();
    private FeedQueryEntryData mSort = null;
    private final String mDefaultSortId;

    public SpaceFeedFilter(String defaultSortId)
    {
        mDefaultSortId = defaultSortId;
    }

    public static SpaceFeedFilter createDefaultForSpace(OwnableSpace space)
    {
        SpaceFeedFilter filter = new SpaceFeedFilter(space.getFeedFeature().getDefaultFeedSortId());
        filter.setSort(space.getFeedFeature().getDefaultFeedSortEntry());
        return filter;
    }

    public void addFilter(FeedQueryEntryData filter)
    {
        mFilterSet.put(filter.id, filter);
    }

    /**
     * Adds every filter of the given space whose id matches the filter id derived from the given content type.
     */
    public void addFilterFromContentType(OwnableSpace space, String contentType)
    {
        String filterId = FeedQueryEntryData.getFilterIdFromContentType(contentType);
        // Every matching entry is added in turn; since they all share one id, the last match is
        // the one kept.
        for (FeedQueryEntryData entry : space.getFeedFeature().getFeedFilters())
        {
            if (entry.id.equals(filterId))
            {
                addFilter(entry);
            }
        }
    }

    public void clearCustomSort()
    {
        mSort = null;
    }

    public void clearFilters()
    {
        mFilterSet.clear();
    }

    public SpaceFeedFilter copy()
    {
        SpaceFeedFilter copyInstance = new SpaceFeedFilter(mDefaultSortId);

        for (FeedQueryEntryData entry : mFilterSet.values())
        {
            FeedQueryEntryData copyData = entry.copy();
            copyInstance.mFilterSet.put(copyData.id, copyData);
        }

        if (mSort != null)
            copyInstance.mSort = mSort.copy();

        return copyInstance;
    }

    public boolean equals(SpaceFeedFilter filter)
    {
        // Two filters match when they hold the same set of filter ids, checked by equal size and
        // then containment, and both lack a sort or have sorts with the same id; other entry
        // fields are not compared. This overloads rather than overrides Object.equals, so
        // hash-based collections do not use it.
        if (filter == null || mFilterSet.size() != filter.mFilterSet.size())
            return false;

        for (FeedQueryEntryData curData: mFilterSet.values())
            if (!filter.hasFilter(curData.id))
                return false;

        return ((!hasSort() && !filter.hasSort()) || hasSort() && filter.hasSort() && StringUtils.equals(getSort().id, filter.getSort().id));
    }

    public List<FeedQueryEntryData> getFeedQueryEntries()
    {
        return new ArrayList<>(mFilterSet.values());
    }

    public int getFilterAndSortCount()
    {
        // The sort adds one only when it is not the default: two filters with a non-default sort
        // give 3, and with the default sort or no sort they give 2.
        return getFilterCount() + (isDefaultSort() ? 0 : 1);
    }

    public int getFilterCount()
    {
        return mFilterSet.size();
    }

    public String[] getFilterQueryValue()
    {
        if (!hasFilters())
            return null;

        Set<String> keySet = mFilterSet.keySet();
        String[] entries = new String[keySet.size()];
        return keySet.toArray(entries);
    }

    public FeedQueryEntryData getSort()
    {
        return mSort;
    }

    public String getSortQueryValue()
    {
        if (!hasSort())
            return null;

        return mSort.id;
    }

    public boolean hasFilter(String filterId)
    {
        return mFilterSet.containsKey(filterId);
    }

    public boolean hasFilters()
    {
        return getFilterCount() > 0;
    }

    public boolean hasSort()
    {
        return mSort != null;
    }

    public boolean isDefault()
    {
        return mFilterSet.isEmpty() && isDefaultSort();
    }

    public boolean isDefaultSort()
    {
        return mSort == null || StringUtils.equals(mSort.id, mDefaultSortId);
    }

    public boolean isSort(String filterId)
    {
        return hasSort() && mSort.id.equals(filterId);
    }

    public void removeFilter(String filterId)
    {
        mFilterSet.remove(filterId);
    }

    public void setSort(FeedQueryEntryData entry)
    {
        mSort = entry ;
    }

    public void synchronize(OwnableSpace space)
    {
        HashSet<String> contentFilterIds = new HashSet<>();
        for (FeedQueryEntryData entry : space.getFeedFeature().getFeedFilters())
        {
            contentFilterIds.add(entry.id);
        }

        // Removal goes through the iterator so the key set can shrink while it is walked without a
        // ConcurrentModificationException.
        for (Iterator<String> i = mFilterSet.keySet().iterator(); i.hasNext();)
        {
            String filterId = i.next();
            if (!contentFilterIds.contains(filterId))
            {
                i.remove();
            }
        }

        // A sort the space still lists is kept; a missing or unlisted sort is replaced by the
        // space's default sort entry.
        if (hasSort())
        {
            boolean hasSort = false;

            for (FeedQueryEntryData entry : space.getFeedFeature().getFeedSorts())
            {
                if (isSort(entry.id))
                {
                    hasSort = true;
                    break;
                }
            }

            if (!hasSort)
            {
                setSort(space.getFeedFeature().getDefaultFeedSortEntry());
            }
        }
        else
        {
            setSort(space.getFeedFeature().getDefaultFeedSortEntry());
        }
    }
}
