/*
 * Insertion-ordered map that drops its oldest entry once a put pushes its size past a settable
 * limit; with the default limit of Integer.MAX_VALUE nothing is dropped.
 */
package com.syrino.android.models.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class FixedSizeHashMap<K, V> extends LinkedHashMap<K, V> implements Serializable
{
    private int mFixedSize = Integer.MAX_VALUE;

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest)
    {
        return size() > mFixedSize;
    }

    /**
     * Lowering the limit does not trim the map at once; LinkedHashMap consults removeEldestEntry
     * only after an insertion, and each insertion removes at most one entry.
     */
    public void setFixedSize(int fixedSize)
    {
        mFixedSize = fixedSize;
    }
}
