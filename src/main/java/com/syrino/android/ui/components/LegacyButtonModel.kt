package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a [LegacyButtonComponent]. Setters return this for chaining. The look comes from the
 * component's ButtonStyle; the model holds the title, the size mode and an optional icon.
 */
class LegacyButtonModel : BaseComponentModel<LegacyButtonModel>() {

    /**
     * Blank by default, so hasTitle stays false until a title is set.
     */
    var title: MNString = MNString.EMPTY
        private set

    /**
     * Size mode handed to the ButtonView: 0 is the regular button, 1 the small one.
     */
    var size: Int = 0
        private set

    /**
     * 0 means no icon.
     */
    @DrawableRes
    var iconRes: Int = 0
        private set

    /**
     * [INVALID_VALUE] keeps the icon size that the button's size mode gives.
     */
    var iconSize: Int = INVALID_VALUE
        private set

    /**
     * A title of only whitespace counts as no title.
     */
    fun hasTitle() = title.isNotBlank()

    fun hasIcon() = iconRes != 0

    fun hasIconSize() = iconSize != INVALID_VALUE

    fun setTitle(title: MNString) = apply { this.title = title }

    fun setTitle(title: String) = setTitle(MNString.fromString(title))

    fun setTitle(@StringRes titleId: Int) = setTitle(MNString.fromStringRes(titleId))

    /**
     * Stored unchecked; nothing here limits the value to 0 or 1.
     */
    fun setSize(size: Int) = apply { this.size = size }

    fun setIconRes(@DrawableRes iconRes: Int) = apply { this.iconRes = iconRes }

    /**
     * Passing INVALID_VALUE goes back to the icon size of the size mode.
     */
    fun setIconSize(iconSize: Int) = apply { this.iconSize = iconSize }
}
