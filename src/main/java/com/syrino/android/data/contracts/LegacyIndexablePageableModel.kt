/*
 * Deprecated indexed view over a legacy pageable model; its first and last helpers check count and
 * return the given fallback when the model holds zero items.
 */
package com.syrino.android.data.contracts

@Deprecated("This class is no longer in use. Please use IndexablePageableModel")
interface LegacyIndexablePageableModel<T> : LegacyPageableModel, Iterable<T>
{
    fun getItem(index: Int): T?
    fun getItemPosition(item: T): Int

    fun firstOrElse(fallback: T?): T?
    {
        return if (count != 0) getItem(0) else fallback
    }

    fun lastOrElse(fallback: T?): T?
    {
        return if (count != 0) getItem(count - 1) else fallback
    }

    fun onRefreshComplete() { }
}
