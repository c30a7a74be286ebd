/*
 * Holds theme data with a flag for whether it has executed, and compares trackers by the value of
 * both fields.
 */
package app.theme.preview

import com.syrino.android.data.json.ThemeData

public class ThemeTracker(public val hasExecutedAtLeastOnce: Boolean, public val themeData: ThemeData) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ThemeTracker) return false

    if (this.hasExecutedAtLeastOnce != other.hasExecutedAtLeastOnce) return false
    if (this.themeData != other.themeData) return false

    return true
  }

  override fun hashCode(): Int {
    // The hash combines the same two fields that equals compares, using a multiplier of 31, so
    // equal trackers hash alike.
    var result = this.hasExecutedAtLeastOnce.hashCode()
    result = 31 * result + this.themeData.hashCode()
    return result
  }

  override fun toString(): String =
      "MNThemeTracker(hasExecutedAtLeastOnce=${this.hasExecutedAtLeastOnce}, themeData=${this.themeData})"
}
