package com.syrino.android.data.contracts

import formatting.StringFormatter

interface IndexablePageableModel<T> : PageableModel, Iterable<T>
{
    fun getItem(index: Int): T?
    fun getItemPosition(item: T): Int

    /** Drops the item at [index]; only models whose items can be removed do anything here. */
    fun removeItem(index: Int) {}

    fun firstOrElse(fallback: T?): T?
    {
        return if (getCount() != 0) getItem(0) else fallback
    }

    fun lastOrElse(fallback: T?): T?
    {
        return if (getCount() != 0) getItem(getCount() - 1) else fallback
    }

    /**
     * Keys derive from the edge item's hashCode; an empty model yields null, whose hashCode is 0.
     */
    val nextPageKey: String get() = StringFormatter.format(lastOrNull().hashCode(), "next_")
    val previousPageKey: String get() = StringFormatter.format(firstOrNull().hashCode(), "previous_")
}
