/*
 * A tree whose root holds every top-level child, with each node's children looked up by key. The
 * tree's own methods forward to the root node. findNodeByKeys walks down one key per level, so the
 * key path (a, b) reaches root → a → b.
 */
package com.syrino.android.models.utils

class KeyedTree<K, V>(
    rootKey: K,
    rootValue: V? = null
) {
    val root: KeyedTreeNode<K, V> = KeyedTreeNode(rootKey, rootValue)

    fun childrenCount(): Int = root.childrenCount()

    /**
     * @return the node reached by following childrenKeys from the root, or null if any key is missing
     */
    fun findNodeByKeys(vararg childrenKeys: K): KeyedTreeNode<K, V>? {
        // first() throws NoSuchElementException when no keys are passed.
        val firstKey = childrenKeys.first()
        var node = root
        if (!node.hasChild(firstKey)) return null

        // The loop starts again from the first key, so the check above only returns null early.
        for (key in childrenKeys) {
            if (node.hasChild(key)) {
                node = node.getChild(key)!!
            } else {
                return null
            }
        }

        return node
    }

    fun getChild(key: K): KeyedTreeNode<K, V>? = this.root.getChild(key)

    fun hasChild(key: K): Boolean = this.root.hasChild(key)

    /**
     * Replaces any existing child under the key, and that child's subtree is dropped.
     */
    fun putChild(key: K, value: V?): KeyedTreeNode<K, V> = this.root.putChild(key,value)
}
