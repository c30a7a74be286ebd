/*
 * A tree node whose direct children are held in a HashMap by key, with a mutable value. The lookup
 * helpers check only direct children, never deeper levels.
 */
package com.syrino.android.models.utils

class KeyedTreeNode<K, V>(
    val key: K,
    value: V?
){
    val children: HashMap<K, KeyedTreeNode<K, V>> = HashMap()

    var value: V? = value

    fun childrenCount(): Int = children.size

    val parent: KeyedTreeNode<K, V>?
        get() {
            //todo implement this
            return null
        }

    fun getChild(key: K): KeyedTreeNode<K, V>? = children[key]

    fun hasChild(key: K): Boolean {
        return children.containsKey(key)
    }

    /**
     * Always creates a new node, so an existing child under the same key is replaced along with
     * all of its children.
     */
    fun putChild(key: K, value: V?): KeyedTreeNode<K, V> =
        KeyedTreeNode(key, value)
            .also { children[key] = it }

    /**
     * Results keep the argument order, and a key passed twice appears twice.
     */
    fun findAnyChildrenKeys(vararg keys: K): List<K> {
        return keys.filter { this.hasChild(it) }
    }

    fun hasAnyChild(vararg keys: K): Boolean {
        return keys.any { this.hasChild(it) }
    }


}
