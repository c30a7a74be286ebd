/*
 * Gson envelope for a page of items with server-side counts. It gives index access with a
 * fallback.
 */
package com.syrino.android.data.json;

import R.ComposeNodeHelper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListData<E> extends JsonData
{
    @SerializedName("items")
    public List<E> items = new ArrayList<>();

    /**
     * Each count stays -1 when the server omits it.
     */
    @SerializedName("total_count_after")
    public int totalCountAfter = -1;

    @SerializedName("total_count_before")
    public int totalCountBefore = -1;

    @SerializedName("total_count")
    public int totalCount = -1;

    /**
     * Assumes the list is not empty; List.get(0) on an empty list throws.
     */
    public E first()
    {
        return items.get(0);
    }

    public E firstOrDefault(E fallback)
    {
        return (isEmpty() ? fallback : first());
    }

    public int size()
    {
        return items.size();
    }

    /**
     * Compares the server total with the items held. A total of 50 with 20 items gives true; an
     * omitted total of -1 gives false.
     */
    public boolean hasMoreItems()
    {
        return totalCount > items.size();
    }

    @Override
    public boolean isEmpty()
    {
        return items.isEmpty();
    }

    /**
     * lastOrDefault checks emptiness first and only then calls this.
     */
    public E last() { return (E) ComposeNodeHelper.getFromEnd(1, items); }

    public E lastOrDefault(E fallback)
    {
        return (isEmpty() ? fallback : last());
    }

    /**
     * Out-of-range indexes, negative ones included, return the fallback instead of throwing.
     */
    public E safeGet(int index, E fallback)
    {
        if (index >= 0 && index < items.size())
        {
            return items.get(index);
        }
        else
        {
            return fallback;
        }
    }
}
