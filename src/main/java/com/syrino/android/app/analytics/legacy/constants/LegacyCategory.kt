package com.syrino.android.app.analytics.legacy.constants

/**
 * # Legacy Analytics v1
 *
 * # Category
 *
 * Legacy Analytics v1's Category list.
 */
object LegacyCategory {
    /**
     * Category values are sent as they are. Changing the text breaks grouping with events already
     * recorded.
     */
    const val APPLICATION = "application"
    const val USER_CONTENT_INTERACTION = "user_content_interaction"
    const val USER_GESTURE_INTERACTION = "user_gesture_interaction"
}
