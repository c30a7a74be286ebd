/*
 * A map that keeps insertion order and can also be read by position. A LinkedHashMap holds the
 * values, and a parallel list records the keys in the order they were first added. put and remove
 * update both, and iteration is handed to ItemIterator.
 */
package com.syrino.android.models.utils

import iterators.ItemIterator

class IndexedMap<K, V> : Iterable<V> {
    private val map = LinkedHashMap<K, V>()
    /**
     * Each key appears here once, at the position where it was first added.
     */
    private val keys = ArrayList<K>()

    operator fun set(key: K, value: V) = put(key, value)

    /**
     * An index outside the key list throws IndexOutOfBoundsException.
     */
    operator fun get(index: Int): V? = map[keys[index]]

    operator fun set(index: Int, value: V) = set(keys[index], value)

    operator fun contains(key: K): Boolean {
        return map.containsKey(key)
    }

    operator fun get(key: K): V? {
        return map[key]
    }

    val size: Int
        get() = map.size

    /**
     * Returns -1 for an absent key. This is a linear scan.
     */
    fun indexAtKey(key: K): Int {
        return keys.indexOf(key)
    }

    fun keyAtIndex(index: Int): K? = keys[index]

    override fun iterator(): Iterator<V> {
        return ItemIterator(this)
    }

    /**
     * Overwriting an existing key keeps its original position.
     */
    fun put(key: K, value: V) {
        if (!map.containsKey(key)) {
            keys.add(key)
        }

        map[key] = value
    }

    fun remove(key: K) {
        map.remove(key)
        keys.remove(key)
    }
}
