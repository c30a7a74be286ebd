package com.syrino.android.models.utils

import java.lang.ref.WeakReference

/**
 * A list that holds its items weakly, so holding an item here does not keep it alive. Items that
 * were collected are dropped by prune.
 */
class WeakList<T>
{
    /**
     * Collected items leave cleared references behind until prune runs.
     */
    private val references = ArrayList<WeakReference<T>>()

    @Synchronized
    fun add(item: T)
    {
        // The same item may be added more than once; remove drops every copy.
        references.add(WeakReference(item))
    }

    /**
     * Removes every reference to the item (compared by equals).
     */
    @Synchronized
    fun remove(item: T)
    {
        // Removing null also drops the collected references, the same as prune.
        references.removeAll { it.get() == item }
    }

    /**
     * Drops the references whose items were collected.
     */
    @Synchronized
    fun prune()
    {
        references.removeAll { it.get() == null }
    }

    @Synchronized
    fun clear()
    {
        references.clear()
    }

    /**
     * A snapshot of the items still alive, taken after pruning, so it can be iterated while the
     * list changes.
     */
    val validAndPrune: List<T>
        @Synchronized get()
        {
            prune()
            // mapNotNull again, because an item can be collected between prune and get.
            return references.mapNotNull { it.get() }
        }
}
