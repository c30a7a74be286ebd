/*
 * Walks one backing source chosen by constructor, with kind recording which one: 0 to 3 for byte,
 * int, long and short arrays, 4 for lists, 5 for IndexedMap, 6 for ListTree, and 7 for object
 * arrays. hasNext and next both switch on kind and cast source back. They share the single index
 * cursor. The primitive kinds yield unsigned values, each cast to T.
 */
package app.util

import com.syrino.android.models.utils.IndexedMap
import com.syrino.android.models.utils.ListTree

import java.util.NoSuchElementException

/**
 * Read-only iterator over arrays, lists, [IndexedMap]s and [ListTree]s.
 */
class CollectionIterator<T> private constructor(
    private val kind: Int,
    private val source: Any
) : Iterator<T> {
    /**
     * Kind 7 has no branch of its own; the else branches in hasNext and next handle it.
     */
    constructor(array: Array<T>) : this(7, array)

    constructor(array: ByteArray) : this(0, array)

    constructor(array: IntArray) : this(1, array)

    constructor(array: LongArray) : this(2, array)

    constructor(array: ShortArray) : this(3, array)

    constructor(list: AbstractList<T>) : this(4, list)

    constructor(map: IndexedMap<*, T & Any>) : this(5, map as Any)

    @Suppress("UNCHECKED_CAST")
    constructor(tree: ListTree<T>) : this(6, tree as Any)

    /**
     * Position of the next element, advanced only after a read is allowed.
     */
    private var index: Int = 0

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> index < (source as ByteArray).size
            1 -> index < (source as IntArray).size
            2 -> index < (source as LongArray).size
            3 -> index < (source as ShortArray).size
            4 -> index < (source as AbstractList<T>).size
            5 -> index < (source as IndexedMap<*, T & Any>).size
            6 -> index < (source as ListTree<T>).size
            else -> index < (source as Array<T>).size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        return when (kind) {
            0 -> {
                val i = index
                source as ByteArray
                // The exception message holds the index that was out of range, and index is left
                // unchanged.
                if (i >= source.size) throw NoSuchElementException(index.toString())
                index += 1
                // Bytes are reinterpreted as unsigned; for example, -1 comes back as UByte 255.
                source[i].toUByte()
            }
            1 -> {
                val i = index
                source as IntArray
                if (i >= source.size) throw NoSuchElementException(index.toString())
                index += 1
                source[i].toUInt()
            }
            2 -> {
                val i = index
                source as LongArray
                if (i >= source.size) throw NoSuchElementException(index.toString())
                index += 1
                source[i].toULong()
            }
            3 -> {
                val i = index
                source as ShortArray
                if (i >= source.size) throw NoSuchElementException(index.toString())
                index += 1
                source[i].toUShort()
            }
            4 -> {
                val i = index
                source as AbstractList<T>
                // Example: for a list of size 2 with index 2, hasNext is false, so the call throws
                // and index stays at 2.
                if (!hasNext()) throw NoSuchElementException()
                index += 1
                source[i]
            }
            5 -> {
                val i = index
                source as IndexedMap<*, T & Any>
                index += 1
                // The map value must be non-null; otherwise !! throws NullPointerException after
                // index has already advanced.
                source[i]!!
            }
            6 -> {
                val i = index
                source as ListTree<T>
                index += 1
                source[i]
            }
            else -> try {
                source as Array<T>
                // index++ takes effect before the array access. For a 3-element array at index 3,
                // index becomes 4, then the access throws.
                source[index++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Restores the cursor after the failed access, so a repeated call fails at the
                // same index.
                index--
                throw NoSuchElementException(e.message)
            }
        } as T
    }
}
