/*
 * Adds a mutable search term and a string identifier per item.
 */
package com.syrino.android.data.contracts

interface SearcheableIndexablePageableModel<T> : IndexablePageableModel<T>
{
    var searchTerm : String

    fun getItemId(item: T): String
}
