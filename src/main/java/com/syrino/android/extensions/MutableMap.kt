package com.syrino.android.extensions

inline fun <K, V> MutableMap<K, V>.putIf(key: K, value: V, predicate: () -> Boolean) {
    if (predicate()) {
        put(key, value)
    }
}

@Suppress("UNCHECKED_CAST")
fun <K, V> MutableMap<K, V>.removeIf(key: K, condition: V.() -> Boolean) {
    // The unchecked cast means a missing key yields null, and the condition then runs on null.
    val value: V = this[key] as V
    if (condition(value)) {
        remove(key)
    }
}
