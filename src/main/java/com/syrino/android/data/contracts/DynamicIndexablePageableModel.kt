/*
 * Extends the indexable pageable contract with live add, refresh and remove of single items; an
 * attached listener hears each change by index, or a whole-collection stale signal.
 */
package com.syrino.android.data.contracts

interface DynamicIndexablePageableModel<T> : IndexablePageableModel<T>
{
    interface ChangeListener<T>
    {
        fun onItemAdded(item: T?, index: Int)
        fun onItemRefresh(index: Int)
        fun onItemRemoved(index: Int)
        fun onCollectionStale()
    }

    fun dynamicAdd(item: T, forceAdd: Boolean = false)
    fun dynamicRefresh(item: T)
    fun dynamicRemove(item: T)
    fun signalCollectionStale()
    fun attachDynamicChangeListener(listener: ChangeListener<T>?)
}
