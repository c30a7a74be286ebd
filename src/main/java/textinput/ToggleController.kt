package textinput

import android.view.View
import android.widget.EditText

/**
 * The clear-text end icon of a text field: it shows while [editText] (or the icon itself) has
 * focus and the field holds text.
 */
class ToggleController(
    private val editText: EditText?,
    private val iconView: View,
) {
    /**
     * Always false without an editText; a field of only spaces counts as holding text.
     */
    fun shouldToggle(): Boolean =
        editText != null && (editText.hasFocus() || iconView.hasFocus()) && editText.text.isNotEmpty()

    fun setToggled(toggled: Boolean) {
        iconView.visibility = if (toggled) View.VISIBLE else View.GONE
    }
}
