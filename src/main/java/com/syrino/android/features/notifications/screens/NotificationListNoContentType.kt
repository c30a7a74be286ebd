/*
 * A shared singleton for lazy lists that do not sort their items into content types.
 */
package com.syrino.android.features.notifications.screens

// Default content type for list items: none
object NotificationListNoContentType : (Any?) -> Nothing? {
    /**
     * Returning null gives every item the same unspecified content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
