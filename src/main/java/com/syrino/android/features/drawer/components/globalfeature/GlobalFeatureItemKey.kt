package com.syrino.android.features.drawer.components.globalfeature

/**
 * Turns an item index into the key for the item at that index, using the supplied key function.
 */
class GlobalFeatureItemKey(
    @JvmField val key:   (Any?) -> Any,
    @JvmField val items: List<*>,
) : (Int) -> Any {
    // Maps an item index to the key produced for the item at that index
    override fun invoke(index: Int): Any = key(items[index])
}
