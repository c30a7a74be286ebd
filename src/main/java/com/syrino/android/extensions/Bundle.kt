package com.syrino.android.extensions

import android.os.Bundle

private const val SPACE_ID_KEY = "space_id"

/** Puts the space id under "space_id" and returns this bundle, for building broadcasts. */
fun Bundle.withSpaceId(spaceId: Long): Bundle = apply { putLong(SPACE_ID_KEY, spaceId) }

/** True when the bundle carries exactly this space id. */
fun Bundle.hasSpaceId(spaceId: Long): Boolean =
    containsKey(SPACE_ID_KEY) && getLong(SPACE_ID_KEY) == spaceId

/**
 * Bundle.get(String) is deprecated, but the values here can be of any type, so no typed getter
 * fits.
 */
@Suppress("DEPRECATION")
fun Bundle?.toDebugString(): String =
    this?.let { bundle -> "Extras: { ${bundle.keySet().joinToString(", ") { "$it: ${bundle.get(it)}" }} }" }
        ?: "Extras: null"
