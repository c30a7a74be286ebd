/*
 * Content-type function for the preview list. It looks up the item at the index and lets
 * typeMapper choose its content type.
 */
package com.syrino.android.features.drawer.components.overlay

class ListIndicatorOverlayPreviewItemContentType<T>(
    val typeMapper: (value: T) -> Any?,
    val itemList: List<T>
) : (Int) -> Any? {
    /**
     * Same bounds rule as the key lookup; the result is whatever typeMapper returns, null
     * included.
     */
    override fun invoke(index: Int): Any? {
        val item = itemList[index]
        return typeMapper(item)
    }
}
