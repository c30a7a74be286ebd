/*
 * Parses JSON with Gson, returning null for null or blank input, or for any parse exception after
 * logging it.
 */
package com.syrino.android.extensions

import com.google.gson.Gson
import timber.log.Timber

fun <T> Gson.fromJsonSafe(json: String?, classOfT: Class<T>): T? {
    if (json.isNullOrBlank()) {
        return null
    }
    return try {
        fromJson(json, classOfT)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}
