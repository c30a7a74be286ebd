/*
 * Small HashMap helpers: fetch-or-insert, fetch with a fallback value, and a put gated by a
 * lambda.
 */
package com.syrino.android.extensions

import com.syrino.android.presenters.utils.HackUtil

fun <K, V> HashMap<K, V>.getOrAdd(key: K, newValue: V): V
{
    if (!containsKey(key)) put(key, newValue)

    // Returns the value already stored when the key existed.
    return get(key)!!
}

fun <K, V> HashMap<K, V>.getOrFallback(key: K, defaultValue: V): V =
    HackUtil.getOrDefault(this, key, defaultValue)

fun <K, V> HashMap<K, V>.putIf(key: K, value: V, predicate: () -> Boolean)
{
    if (predicate()) put(key, value)
}
