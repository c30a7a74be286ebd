package iterators

import com.syrino.android.models.utils.IndexedMap
import com.syrino.android.models.utils.ListTree

/**
 * Iterates the items of an [IndexedMap] (its values in key order) or a [ListTree] (its nodes in
 * depth-first order) by position, from the first to the last.
 */
class ItemIterator<T> private constructor(
    private val count: () -> Int,
    private val itemAt: (Int) -> T
) : Iterator<T>
{
    private var index = 0

    @Suppress("UNCHECKED_CAST")
    constructor(map: IndexedMap<*, T>) : this({ map.size }, { position -> map.get(position) as T })

    constructor(tree: ListTree<T>) : this({ tree.size }, { position -> tree[position] })

    /**
     * count() is read on every check, so items added or removed during iteration move where it
     * stops.
     */
    override fun hasNext(): Boolean = index < count()

    override fun next(): T
    {
        // Past the last item, next throws rather than reading out of range.
        if (!hasNext()) throw NoSuchElementException()
        return itemAt(index++)
    }
}
