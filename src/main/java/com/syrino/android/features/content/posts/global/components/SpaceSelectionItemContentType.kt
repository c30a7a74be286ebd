/*
 * Maps a list index to a lazy-list content type. Because the answer never depends on the item,
 * every row counts as the same type and rows can reuse one another's compositions.
 */
package com.syrino.android.features.content.posts.global.components

/** Every item shares the same (null) content type. */
class SpaceSelectionItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Indexes the list first, so an out-of-range index still throws before null is returned.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
