package app.collect

/**
 * A table keyed by the symbols of its [index].
 */
class SymbolTable(@JvmField val index: SymbolIndex)
