/*
 * Holds the state shown by SettingsSwitchCardComponent: a toggle flag, an optional icon resource,
 * and title and description text. These properties can only be changed through the setters, each
 * of which returns the same instance so calls can be chained, as in the component's create.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsSwitchCardModel : BaseComponentModel<SettingsSwitchCardModel>() {

    var toggled: Boolean = false
        private set

    @DrawableRes
    var iconResId: Int? = null
        private set

    var title: MNString = MNString.EMPTY
        private set

    var description: MNString = MNString.EMPTY
        private set

    /**
     * Blank text counts as absent, and the component then skips setting that text view; hasTitle
     * follows the same rule.
     */
    fun hasDescription(): Boolean = description.isNotBlank()

    fun hasIcon(): Boolean = iconResId != null

    fun hasTitle(): Boolean = title.isNotBlank()

    fun setDescription(text: String): SettingsSwitchCardModel {
        this.description = MNString.fromString(text)
        return this
    }

    fun setIcon(@DrawableRes iconId: Int): SettingsSwitchCardModel {
        iconResId = iconId
        return this
    }

    fun setTitle(text: String): SettingsSwitchCardModel {
        this.title = MNString.fromString(text)
        return this
    }

    fun setToggled(state: Boolean): SettingsSwitchCardModel {
        this.toggled = state
        return this
    }

    /**
     * The Int overloads take a string resource id instead of literal text; both forms are stored
     * as MNString, so the component reads them the same way.
     */
    fun setDescription(@StringRes stringId: Int): SettingsSwitchCardModel {
        this.description = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitle(@StringRes stringId: Int): SettingsSwitchCardModel {
        this.title = MNString.fromStringRes(stringId)
        return this
    }
}
