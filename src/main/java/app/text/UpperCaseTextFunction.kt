/*
 * Uppercases the value by default-locale rules; Turkish locale maps "i" to "İ".
 */
package app.text

import java.util.Locale

internal object UpperCaseTextFunction : (String) -> String {
  override fun invoke(value: String): String {
    return value.uppercase(Locale.getDefault())
  }
}
