package viewutils

import android.text.InputType
import android.widget.TextView

/**
 * Checks on text views.
 */
object TextViewChecks {
    /**
     * A text view takes typed input unless its input type is TYPE_NULL (a pick-only dropdown).
     */
    @JvmStatic
    fun isEditable(textView: TextView): Boolean = textView.inputType != InputType.TYPE_NULL
}
