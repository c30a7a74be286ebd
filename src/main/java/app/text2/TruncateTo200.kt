/*
 * Keeps the first 200 characters; shorter text passes through unchanged.
 */
package app.text2

internal val TruncateTo200: (String) -> String = { text ->
  if (text.length > 200) {
    text.substring(0, 200)
  } else {
    text
  }
}
