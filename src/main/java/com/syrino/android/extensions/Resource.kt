/*
 * Resolves Android resource ids to resource names through the application context. Null, zero or
 * unresolvable ids count as invalid, and the validity check and the sanitizer both build on that
 * lookup.
 */
package com.syrino.android.extensions

import android.content.res.Resources
import androidx.annotation.AnyRes
import androidx.annotation.IdRes
import com.syrino.android.contexts.MBApplication

@IdRes
const val INVALID_RESOURCE_ID = 0
const val INVALID_VALUE = Integer.MIN_VALUE

/**
 * Returns the fallback when the id is null, zero or not found in the resources.
 */
fun @receiver:AnyRes Int?.getResourceId(fallback: String = String.empty()): String =
    if (this != null && this != INVALID_RESOURCE_ID) {
        try {
            MBApplication.context.resources.getResourceName(this)
        } catch (e: Resources.NotFoundException) {
            fallback
        }
    } else {
        fallback
    }

val @receiver:AnyRes Int?.isValidResourceId: Boolean
    /**
     * Each read performs a full resource-name lookup.
     */
    inline get() = getResourceId().isNotBlank()

@AnyRes
fun Int?.sanitizeResourceIdWithFallback(@AnyRes fallbackValue: Int = INVALID_RESOURCE_ID) =
    if (isValidResourceId) {
        // Cannot throw here, since a valid id is never null.
        this!!
    } else {
        fallbackValue
    }
