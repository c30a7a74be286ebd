package app.collect

import app.net.util.MapBackedSet
import java.util.BitSet

/**
 * Iterates the symbols of a table whose positions are set in the BitSet of [set], in position
 * order. Removing clears the symbol's bit.
 */
class TableIterator(set: MapBackedSet) : MutableIterator<Any> {
    private val symbols = (set.source as SymbolTable).index.symbols
    private val bits = set.target as BitSet
    private var last = -1
    private var next = bits.nextSetBit(0)

    /**
     * Set bits at or past the symbol count end the iteration and are never returned.
     */
    override fun hasNext(): Boolean = next >= 0 && next < symbols.size

    override fun next(): Any {
        if (!hasNext()) throw NoSuchElementException()
        last = next
        // The next bit is found before returning, so clearing the current one in remove leaves
        // iteration intact.
        next = bits.nextSetBit(next + 1)
        return symbols[last]
    }

    override fun remove() {
        check(last >= 0) { "next() has not been called" }
        bits.clear(last)
        last = -1
    }
}
