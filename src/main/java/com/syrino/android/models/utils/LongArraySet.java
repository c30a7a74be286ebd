/*
 * Set of long values held as the keys of a LongSparseArray, with the set itself stored as each
 * key's value. Keys stay sorted, so contains uses binary search and getAllItems returns values in
 * ascending order. Adding a value already present only replaces its stored value, so size is
 * unchanged.
 */
package com.syrino.android.models.utils;

import androidx.collection.LongSparseArray;

import java.util.Arrays;
import java.util.Collection;

public class LongArraySet implements Cloneable
{
    /**
     * Public, and with the one-argument constructor it is the caller's own array, so changes made
     * through either are visible to both.
     */
    public final LongSparseArray sparseArray;

    public LongArraySet()
    {
        this(new LongSparseArray());
    }

    public LongArraySet(LongSparseArray sparseArray)
    {
        this.sparseArray = sparseArray;
    }

    public static LongArraySet newLongArraySet(Collection<Long> longs)
    {
        LongArraySet set = new LongArraySet();
        set.addAll(longs);
        return set;
    }

    /**
     * Presizes the array to the input length; duplicates in the input collapse, so size may be
     * smaller.
     */
    public static LongArraySet newLongArraySet(long[] longs)
    {
        LongArraySet set = new LongArraySet(new LongSparseArray(longs.length));

        for (int i = 0; i < longs.length; i++)
        {
            set.add(longs[i]);
        }

        return set;
    }

    public static LongArraySet newLongArraySetWithCapacity(int capacity)
    {
        return new LongArraySet(new LongSparseArray(capacity));
    }

    public void add(long id)
    {
        sparseArray.put(id, this);
    }

    /**
     * A null element throws NullPointerException when unboxed for add.
     */
    public void addAll(Collection<Long> longs)
    {
        for (Long val : longs)
        {
            add(val);
        }
    }

    public void clear()
    {
        sparseArray.clear();
    }

    public void clearAndAddAll(Collection<Long> longs)
    {
        clear();
        addAll(longs);
    }

    public boolean contains(long id)
    {
        return sparseArray.indexOfKey(id) >= 0;
    }

    /**
     * keyAt walks indices in key order, so adding 9, 2, 5 yields [2, 5, 9].
     */
    public long[] getAllItems()
    {
        long[] longs = new long[sparseArray.size()];

        for (int i = 0; i < longs.length; i++)
        {
            longs[i] = sparseArray.keyAt(i);
        }

        return longs;
    }

    public boolean isEmpty()
    {
        return sparseArray.size() == 0;
    }

    public void remove(long id)
    {
        sparseArray.remove(id);
    }

    public int size()
    {
        return sparseArray.size();
    }

    @Override
    public String toString()
    {
        return "LongArraySet " + Arrays.toString(getAllItems());
    }
}
