package semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

/**
 * Writes [bool] either as the "is_recording" entry of a map (mode 0) or as the selected
 * semantics property.
 */
class SemanticsSetterLambda(val bool: Boolean, private val mode: Int) : (Any?) -> Unit {
  /**
   * The mode fixes the expected receiver type; a mismatch throws a ClassCastException.
   */
  override fun invoke(value: Any?) {
    when (mode) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val map = value as MutableMap<String, Any?>
        // Only the "is_recording" key is written; other map entries are left as they are.
        map["is_recording"] = bool
      }
      else -> (value as SemanticsPropertyReceiver).selected = bool
    }
  }
}
