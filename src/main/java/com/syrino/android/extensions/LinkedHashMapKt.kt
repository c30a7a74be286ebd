package com.syrino.android.extensions

// Makes pair the first item to be registered for the map
// If the pair was already in the map, it will be moved to the beginning
fun <K,V> LinkedHashMap<K,V>.addToBeginning(key: K, value: V) {
    // Clear the current LinkedHashMap
    remove(key)
    val currentList = toList()
    clear()
    // Add the new entry to the LinkedHashMap
    put(key, value)
    // Go through the current entries and add them back
    putAll(currentList)
}

/**
 * Removing first is needed because put on an existing key keeps its original position in insertion
 * order.
 */
fun <K,V> LinkedHashMap<K,V>.addToEnd(key: K, value: V) {
    remove(key)
    put(key, value)
}

fun <K, V> LinkedHashMap<K, V>.moveToBeginning(key: K) {
    if (containsKey(key)) this[key]!!.also {
        this.addToBeginning(key, it)
    }
}

fun <K, V> LinkedHashMap<K, V>.moveToEnd(key: K) {
    if (containsKey(key)) this[key]!!.also {
        this.addToEnd(key, it)
    }
}

/*
 * Clears all entries from the map except the ones with the n specified keys
 */
fun <K,V> LinkedHashMap<K,V>.clearExcept(vararg keys: String) {
    // With no keys given the map is left unchanged instead of being emptied.
    if (keys.isEmpty()) return
    this.keys.toList().forEach {
        // Keys are compared to Strings, so entries whose key is not a String are always removed.
        if (keys.none { key -> key == it }) {
            this.remove(it)
        }
    }
}
