/*
 * Lowercases text with US locale rules, whatever the device locale is.
 */
package app.text2

import java.util.Locale

internal val ToLowerCaseTransform: (String) -> String = { it.lowercase(Locale.US) }
