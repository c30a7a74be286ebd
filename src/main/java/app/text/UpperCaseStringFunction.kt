/*
 * Uppercases a string using the default locale's case-mapping rules.
 */
package app.text

import java.util.Locale

internal object UpperCaseStringFunction : (String) -> String {
  override fun invoke(string: String): String {
    return string.uppercase(Locale.getDefault())
  }
}
