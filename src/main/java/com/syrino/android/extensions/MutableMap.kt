package com.syrino.android.extensions

inline fun <K, V> MutableMap<K, V>.putIf(key: K, value: V, predicate: () -> Boolean) {
    if (predicate()) {
        put(key, value)
    }
}

@Suppress("UNCHECKED_CAST")
fun <K, V> MutableMap<K, V>.removeIf(key: K, condition: V.() -> Boolean) {
    // A missing key has nothing to remove, so the condition is not run on a null value.
    if (!containsKey(key)) return
    val value: V = this[key] as V
    if (condition(value)) {
        remove(key)
    }
}
