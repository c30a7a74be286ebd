/*
 * Returns null for any badge, so all badge rows share one content type.
 */
package com.syrino.android.ui.compose.components.badgebar

/**
 * The content type of a badge bar item: none, so all badge rows share one type.
 */
object BadgeBarNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
