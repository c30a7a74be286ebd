/*
 * Key function for a lazy list. It turns a row index into a key by passing the index and the item
 * at it to the key lambda.
 */
package com.syrino.android.features.chat.fragments

class IndexedItemKey<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * Gives the key for the item at index; for example key(3, items[3]) yields the id of the
     * fourth conversation.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
