/*
 * Deprecated twin of the dynamic contract, built on the legacy indexable model, where items are
 * added, refreshed or removed one at a time and an attached listener hears each change by index or
 * a stale signal.
 */
package com.syrino.android.data.contracts

@Deprecated("This class is no longer in use. Please use DynamicIndexablePageableModel")
interface LegacyDynamicIndexablePageableModel<T> : LegacyIndexablePageableModel<T>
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
