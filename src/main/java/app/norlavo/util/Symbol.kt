/*
 * Tracks presence in old and new, plus a mutable old index.
 */
package app.norlavo.util

data class Symbol(
    var inOld: Boolean,
    val inNew: Boolean,
    var indexInOld: Int?,
)
