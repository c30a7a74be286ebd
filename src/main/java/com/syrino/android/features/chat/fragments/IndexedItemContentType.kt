/*
 * Content-type function for a lazy list. It gives every item the content type null after checking
 * the index against items.
 */
package com.syrino.android.features.chat.fragments

class IndexedItemContentType<T>(
    private val items: List<T>
) : (Int) -> Any? {
    // Every item shares the same content type
    override fun invoke(index: Int): Any? {
        // Indexing still throws when the index is out of range, even though the result is not
        // used.
        items[index]
        return null
    }
}
