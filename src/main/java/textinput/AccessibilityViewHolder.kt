package textinput

/** The dropdown end icon of a text field, under the name the focus listener imports. */
typealias AccessibilityViewHolder = textfield.DropdownIconDelegate
