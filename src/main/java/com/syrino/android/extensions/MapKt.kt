/*
 * Boolean lookups that default on a missing key: false for a plain key, or the flag's own
 * fallbackValue when looked up by its fieldName.
 */
package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag

fun <T> Map<T, Boolean>.getOrFalse(key: T): Boolean = this[key] ?: false

fun Map<String, Boolean>.getOrFallback(key: FeatureFlag): Boolean =
    this[key.fieldName] ?: key.fallbackValue

fun Map<String, Boolean>.getOrFallback(key: TransitionalFeatureFlag): Boolean =
    this[key.fieldName] ?: key.fallbackValue
