/*
 * Provides static collection, map and cast helpers, plus routines that add Serializable values to
 * the argument Bundle of an MBFragment or MBDialog. The Bundle routines create and attach a Bundle
 * first when none is set, then add into it, so earlier arguments are kept. The helpers are
 * independent and keep no state between calls.
 */
package com.syrino.android.presenters.utils;

import composehelpers.ComposeNodeHelper;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HackUtil
{
    @SafeVarargs
    public static <T>ArrayList<T> createList(T... items)
    {
        // Copying into an ArrayList gives a resizable list. Later changes to it do not write
        // through to the items array, unlike the fixed-size list from Arrays.asList.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <K, V> HashMap<K, V> createMap(K key, V value)
    {
        HashMap<K, V> result = new HashMap<>();
        result.put(key, value);
        return result;
    }

    public static <K, V> HashMap<K, V> createMap(K[] keys, V[] values)
    {
        // Mismatched lengths are rejected before any map is built. With duplicate keys, the later
        // index wins.
        if (keys.length != values.length)
        {
            throw new IllegalArgumentException("Key Value Array Length Mismatch");
        }
        HashMap<K, V> result = new HashMap<>();
        for (int i = 0; i < keys.length; i++)
        {
            result.put(keys[i], values[i]);
        }
        return result;
    }

    public static <T> T magicCast(Object object)
    {
        // The cast is unchecked and erased, so a wrong type fails with ClassCastException at the
        // caller's use of the value, not here.
        return (T) object;
    }

    public static <K, V> V getOrDefault(@NonNull Map<K, V> map, K key, V defaultV)
    {
        V v;
        // containsKey is only consulted when get returns null, which separates a key mapped to
        // null from an absent key. For {a=null}, key a gives null, not defaultV.
        return (((v = map.get(key)) != null) || map.containsKey(key))
            ? v
            : defaultV;
    }

    public static boolean isNullOrEmpty(List<?> list)
    {
        return (list == null || list.isEmpty());
    }

    public static <T> boolean arrayContains(T[] array, T desired)
    {
        // A null target matches only null elements. Otherwise each element is compared by
        // identity, then by desired.equals. The array itself must not be null.
        if (desired == null)
        {
            for (T item : array)
            {
                if (item == null)
                {
                    return true;
                }
            }
        }
        else
        {
            for (T each : array)
            {
                if (each == desired || desired.equals(each))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> T first(List<T> list)
    {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(0);
    }

    public static <T> T firstOrDefault(List<T> list, T defaultValue)
    {
        // The list must not be null; an empty list returns the default without calling first.
        if (list.isEmpty()) return defaultValue;
        return first(list);
    }

    public static <T> T last(List<T> list)
    {
        return (T) ComposeNodeHelper.fromEnd(1, list);
    }

    public static <T> T lastOrDefault(List<T> list, T defaultValue)
    {
        // An empty list returns the default before last is reached.
        if (list.isEmpty()) return defaultValue;
        return last(list);
    }

    public static <T> void forEach(Iterable<T> list, MNConsumer<T> action)
    {
        // A null list is a no-op. A null action still iterates but does nothing with any item.
        if (list == null) return;

        for (T item : list)
        {
            if (action != null)
            {
                action.accept(item);
            }
        }
    }

    @kotlin.Deprecated(message = "Use withArgs fragment extension instead.")
    public static void attachFragmentArg(MBFragment fragment, String key, Serializable value)
    {
        Bundle bundle;
        // A new Bundle is attached before the put, so the value lands in the fragment's arguments
        // either way. A repeated key overwrites the earlier value.
        if (fragment.getArguments() == null)
        {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        else
        {
            bundle = fragment.getArguments();
        }

        bundle.putSerializable(key, value);
    }

    public static void attachDialogArg(MBDialog dialog, String key, Serializable value)
    {
        // Same steps as attachFragmentArg, applied to the dialog's arguments.
        Bundle bundle;
        if (dialog.getArguments() == null)
        {
            bundle = new Bundle();
            dialog.setArguments(bundle);
        }
        else
        {
            bundle = dialog.getArguments();
        }

        bundle.putSerializable(key, value);
    }

    @kotlin.Deprecated(message = "Use withArgs fragment extension instead.")
    public static void attachFragmentArgs(MBFragment fragment, Map<String, Serializable> argsMap)
    {
        Bundle bundle;
        if (fragment.getArguments() == null)
        {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        else
        {
            bundle = fragment.getArguments();
        }

        // Entries are added in the map's iteration order, and a key already in the Bundle is
        // overwritten.
        for(Map.Entry<String, Serializable> each : argsMap.entrySet())
        {
            bundle.putSerializable(each.getKey(), each.getValue());
        }
    }

    public static void attachDialogArgs(MBDialog dialog, Map<String, Serializable> argsMap)
    {
        Bundle bundle;
        if (dialog.getArguments() == null)
        {
            bundle = new Bundle();
            dialog.setArguments(bundle);
        }
        else
        {
            bundle = dialog.getArguments();
        }

        // Same merge as attachFragmentArgs, applied to the dialog's arguments.
        for(Map.Entry<String, Serializable> each : argsMap.entrySet())
        {
            bundle.putSerializable(each.getKey(), each.getValue());
        }
    }
}
