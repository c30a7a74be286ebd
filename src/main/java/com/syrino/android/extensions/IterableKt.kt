/*
 * Reports whether any element, given with its index, satisfies a predicate, stopping at the first
 * match.
 */
package com.syrino.android.extensions

fun <T> Iterable<T>.anyIndexed(predicate: (index: Int, T) -> Boolean): Boolean {
    if (this is Collection && isEmpty()) return false
    for ((index, element) in this.withIndex()) if (predicate(index, element)) return true
    return false
}
