/*
 * Drops one trailing colon, so "Name:" becomes "Name"; others unchanged.
 */
package app.text2

internal val TrimTrailingColon: (String) -> String = { if (it.endsWith(':')) it.substring(0, it.lastIndex) else it }
