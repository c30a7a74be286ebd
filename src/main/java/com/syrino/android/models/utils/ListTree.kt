/*
 * Stores a tree in one flat list in display order, with each parent node followed directly by its
 * children. A top-level node has a null parent. Each child node holds a reference to its parent
 * node, and the parent records how many children it has in childCount. Child c of parent p is
 * addressed as position p+1+c, and the add, insert and remove methods keep childCount in step with
 * the list. Iteration is handed to ItemIterator, and toString prints each node indented by its
 * depth.
 */
package com.syrino.android.models.utils

import iterators.ItemIterator
import app.deeplink.ListTreeNode
import com.syrino.android.extensions.appendWithNewLine
import timber.log.Timber

class ListTree<T> : Iterable<T> {
    private val nodes = ArrayList<ListTreeNode<T>>()

    private fun removeSubtree(index: Int) {
        // Each child's own children are cleared before the range below is removed.
        for (i in 0 until nodes[index].childCount) {
            clearChildren(index + 1 + i)
        }

        nodes.subList(index, index + nodes[index].childCount).clear()
    }

    fun add(value: T): Int {
        nodes.add(ListTreeNode(value, null))
        return size - 1
    }

    fun addChild(parentIndex: Int, value: T) {
        // Incrementing first makes p + childCount the slot just after the last direct child.
        nodes[parentIndex].childCount++
        nodes.add(parentIndex + nodes[parentIndex].childCount, ListTreeNode(value, nodes[parentIndex]))
    }

    fun clear() {
        nodes.clear()
    }

    /**
     * Children are cleared depth first, so their direct children end up contiguous after the
     * parent. For example, [P, A, a1, B] with clearChildren(0) first removes a1, leaving [P, A,
     * B], and then removes A and B, leaving [P].
     */
    fun clearChildren(parentIndex: Int) {
        if (nodes[parentIndex].childCount > 0) {
            for (i in 0 until nodes[parentIndex].childCount) {
                clearChildren(parentIndex + 1 + i)
            }

            nodes.subList(parentIndex + 1, parentIndex + nodes[parentIndex].childCount + 1).clear()
            nodes[parentIndex].childCount = 0
        }
    }

    /**
     * Walks the siblings from the parent's first child, skipping each sibling's childCount+1 rows,
     * and counts the steps. For example, in [P, A, a1, B], index 3 (B) starts at 1 (A), jumps to 3
     * and returns 1. A top-level index is returned unchanged.
     */
    fun convertToChildIndex(index: Int): Int {
        val parent = nodes[index].parent

        if (parent != null) {
            var childIndex = nodes.indexOf(parent) + 1

            var i = 0
            while (nodes[childIndex] != nodes[index] && childIndex < size) {
                childIndex += nodes[childIndex].childCount + 1
                i++
            }

            return i
        }

        return index
    }

    operator fun get(index: Int): T {
        return nodes[index].value
    }

    /**
     * The position p+1+c matches child c only while the earlier siblings have no children of their
     * own.
     */
    operator fun get(parentIndex: Int, childIndex: Int): T {
        return get(parentIndex + 1 + childIndex)
    }

    fun getChildrenCount(parentIndex: Int): Int {
        return nodes[parentIndex].childCount
    }

    fun getLastChildIndex(parentIndex: Int): Int {
        return getChildrenCount(parentIndex) - 1
    }

    val size: Int
        get() = nodes.size

    /**
     * An index at or past the end appends. Otherwise, the method steps back to the nearest
     * top-level node so that a new root never splits a child block. For example, insert(2, X) on
     * [P, A, B] inserts at 0 and returns 0.
     */
    fun insert(index: Int, value: T): Int {
        if (index >= size) {
            return add(value)
        }

        var correctedIndex = index

        if (nodes[correctedIndex].parent != null) {
            while (correctedIndex > 0 && nodes[correctedIndex].parent != null) {
                correctedIndex--
            }
        }

        nodes.add(correctedIndex, ListTreeNode(value, null))
        return correctedIndex
    }

    /**
     * The child index must be between 0 and the old childCount for the child to land inside the
     * parent's block.
     */
    fun insertChild(parentIndex: Int, childIndex: Int, value: T) {
        nodes[parentIndex].childCount++
        nodes.add(parentIndex + 1 + childIndex, ListTreeNode(value, nodes[parentIndex]))
    }

    override fun iterator(): Iterator<T> {
        return ItemIterator(this)
    }

    fun removeAt(index: Int) {
        if (nodes[index].childCount > 0) {
            removeSubtree(index)
        }

        nodes.removeAt(index)
    }

    fun removeChild(parentIndex: Int, childIndex: Int) {
        // An invalid parent index is logged instead of thrown, and a parent with no children is
        // left unchanged.
        if(parentIndex in nodes.indices) {
            if (nodes[parentIndex].childCount > 0) {
                nodes.removeAt(parentIndex + 1 + childIndex)
                nodes[parentIndex].childCount--
            }
        } else Timber.e("parentIndex out of bounds, index: $parentIndex, tree size: ${nodes.size}")
    }

    operator fun set(index: Int, value: T) {
        nodes[index].value = value
    }

    operator fun set(parentIndex: Int, childIndex: Int, value: T) {
        set(parentIndex + 1 + childIndex, value)
    }

    /**
     * Depth is the number of parent links up to a top-level node, and each level adds four spaces
     * of indent.
     */
    override fun toString(): String {
        val builder = StringBuilder()

        for (node in nodes) {
            var depth = 0
            var nextParent = node.parent
            while (nextParent != null) {
                depth++
                nextParent = nextParent.parent
            }

            builder.appendWithNewLine(" ".repeat(4 * depth) + node)
        }

        return builder.toString()
    }
}
