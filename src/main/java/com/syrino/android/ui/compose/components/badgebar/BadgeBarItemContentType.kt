/*
 * Maps a badge index to a lazy-row content type by applying a content-type function to the badge
 * at that index.
 */
package com.syrino.android.ui.compose.components.badgebar

/**
 * The content type of the badge bar item at an index, from [contentType] applied to that item.
 */
class BadgeBarItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
