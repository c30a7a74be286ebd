/*
 * Small list helpers: in-place edits of mutable lists (removing the last match, adding only when a
 * test passes, replacing all contents), reverse walks by index, mapping into a pre-sized
 * ArrayList, and reads of the first, second or last item with a fallback. The functions share no
 * state and do not call each other, apart from contentNotEquals negating contentEquals.
 */
package com.syrino.android.extensions

import android.text.TextUtils
import com.syrino.android.app.callbacks.MNResponder

/**
 * Scans from the end, so only the highest-index match is removed; for [1, 2, 1] with `it == 1`,
 * index 2 goes and [1, 2] remains.
 */
inline fun <T> MutableList<T>.removeLast(predicate: (T) -> Boolean): Boolean {
    if (this.isEmpty()) return false

    for (i in this.lastIndex downTo 0) {
        if (predicate(this[i])) {
            this.removeAt(i)
            return true
        }
    }

    return false
}

fun <T : Any> composeList(callback: MutableList<T>.() -> Unit): List<T> {
    return mutableListOf<T>().also { callback(it) }
}

fun MutableList<String>.addIfNotBlank(item: String) {
    if (!item.isBlank()) {
        this.add(item)
    }
}

fun <T> MutableList<T>.addIf(item: T, predicate: (T) -> Boolean) {
    if (predicate(item)) {
        this.add(item)
    }
}

inline fun <E> List<E>.forEachReversed(action: (E) -> Unit) {
    if (this.isEmpty()) return

    for (i in this.lastIndex downTo 0) {
        action(this[i])
    }
}

fun <T, E> List<E>.toListOf(func: (E) -> T): ArrayList<T> {
    // The capacity matches the source size, so the mapped items fit without regrowth, in source
    // order.
    return ArrayList<T>(this.size).also {
        for (item in this) {
            it.add(func(item))
        }
    }
}

fun List<Any?>.toDebugString(): String = "[ ${TextUtils.join(", ", this)} ]"

fun <T> List<out T>.firstOrElse(fallback: T): T =
    if (isNotEmpty()) this[0] else fallback

fun <T> List<out T>.lastOrElse(fallback: T): T =
    if (isNotEmpty()) this[lastIndex] else fallback

fun <T> List<out T>.secondOrElse(fallback: T): T =
    if (size >= 2) this[1] else fallback

fun <T> List<out T>.hasMultipleItems(): Boolean = size >= 2

fun <T> MutableList<T>.setAll(list: List<T>) {
    this.clear()
    this.addAll(list)
}

/**
 * An empty list equals only another empty list; otherwise every index must hold equal items.
 */
fun <T> List<T>.contentEquals(otherList: List<T>): Boolean =
    size == otherList.size && indices.all { this[it] == otherList[it] }

fun <T> List<T>.contentNotEquals(otherList: List<T>): Boolean =
    !contentEquals(otherList)

/**
 * Items are kept where accept returns true, in their original order, in a new list.
 */
fun <T> List<T>.jvmFilter(callback: MNResponder<Boolean, T>): List<T> {
    val result = ArrayList<T>()
    for (item in this) {
        if (callback.accept(item)) result.add(item)
    }
    return result
}
