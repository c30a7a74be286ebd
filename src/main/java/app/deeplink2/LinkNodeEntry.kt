/*
 * Pairs a reflective handler Method with its session and web-redirect flags.
 */
package app.deeplink2

import java.lang.reflect.Method

data class LinkNodeEntry(
    val method: Method,
    val requireSession: Boolean,
    val canPathSupportWebRedirect: Boolean
)
