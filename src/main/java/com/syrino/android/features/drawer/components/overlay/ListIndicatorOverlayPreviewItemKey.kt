/*
 * Key function for the preview list that maps an index to the key keyMapper gives that item. Keys
 * must be unique, because lazy lists reject duplicate keys.
 */
package com.syrino.android.features.drawer.components.overlay

class ListIndicatorOverlayPreviewItemKey<T>(
    val keyMapper: (T) -> Any,
    val itemList: List<T>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside itemList; the key comes from the item
     * at that position.
     */
    override fun invoke(index: Int): Any {
        val item = itemList[index]
        return keyMapper(item)
    }
}
