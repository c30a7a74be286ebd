package textfield

import android.view.View
import android.widget.AutoCompleteTextView

/**
 * The end icon of a dropdown text field: [iconView] opens the dropdown of [autoCompleteTextView].
 * The icon shows as activated while the dropdown is open ([setActive]) and its drawable state
 * follows the field's focus ([hasFocus], applied by [refresh]); [isPending] marks a dropdown
 * toggle that a touch has started and a click has not finished yet.
 */
class DropdownIconDelegate(
    val autoCompleteTextView: AutoCompleteTextView?,
    val iconView: View,
) {
    /**
     * Setting it changes nothing on screen until refresh() runs.
     */
    var hasFocus = false
    var isPending = false
    private var active = false

    fun setActive(active: Boolean) {
        // Only a change touches the view, so repeated calls leave isActivated alone.
        if (this.active != active) {
            this.active = active
            iconView.isActivated = active
        }
    }

    fun refresh() {
        iconView.isSelected = hasFocus
        iconView.refreshDrawableState()
    }
}
