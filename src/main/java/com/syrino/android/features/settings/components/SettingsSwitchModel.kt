/*
 * Holds the state for SettingsSwitchComponent: a toggle flag, title, description and whether to
 * show a divider. Setters are the only way to change these properties, and each returns this for
 * chaining. Title and description accept either literal text or a string resource id.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsSwitchModel : BaseComponentModel<SettingsSwitchModel>() {

    var toggled: Boolean = false
        private set

    var title: MNString = MNString.EMPTY
        private set

    var description: MNString = MNString.EMPTY
        private set

    /**
     * Defaults to true, matching the default in SettingsSwitchComponent.create.
     */
    var showDivider: Boolean = true
        private set

    /**
     * The component uses this both to set the description's visibility and to choose the bottom
     * margins.
     */
    fun hasDescription(): Boolean = description.isNotBlank()

    fun hasTitle(): Boolean = title.isNotBlank()

    fun setDescription(text: String): SettingsSwitchModel {
        this.description = MNString.fromString(text)
        return this
    }

    fun setShowDivider(showDivider: Boolean): SettingsSwitchModel {
        this.showDivider = showDivider
        return this
    }

    fun setTitle(text: String): SettingsSwitchModel {
        this.title = MNString.fromString(text)
        return this
    }

    fun setToggled(state: Boolean): SettingsSwitchModel {
        this.toggled = state
        return this
    }

    fun setDescription(@StringRes stringId: Int): SettingsSwitchModel {
        this.description = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitle(@StringRes stringId: Int): SettingsSwitchModel {
        this.title = MNString.fromStringRes(stringId)
        return this
    }
}
