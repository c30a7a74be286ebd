/*
 * Returns the string when it starts with a-z; otherwise null, including empty.
 */
package app.text2

internal val FirstCharIsLowercaseLetter: (String) -> String? = { it.takeIf { it.getOrNull(0) in 'a'..'z' } }
