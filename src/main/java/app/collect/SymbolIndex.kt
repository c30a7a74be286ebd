package app.collect

/**
 * Gives each symbol its position, in the order given.
 */
class SymbolIndex(@JvmField val symbols: List<Any>) {
    /**
     * With duplicate symbols the last position wins, since associate keeps the last pair.
     */
    @JvmField val positions: Map<Any, Int> = symbols.withIndex().associate { it.value to it.index }
    @JvmField val size: Int = symbols.size
}
