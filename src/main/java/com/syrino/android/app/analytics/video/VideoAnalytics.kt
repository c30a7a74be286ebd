package com.syrino.android.app.analytics.video

/**
 * This value, or null when it is below [minimum].
 */
internal fun Long.nullIfLessThan(minimum: Long): Long? = takeIf { it >= minimum }
