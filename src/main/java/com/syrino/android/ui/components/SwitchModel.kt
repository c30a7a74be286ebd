/*
 * Holds a switch's title, optional on/off labels, toggled state, visibility and title style, along
 * with callbacks for toggle and title taps. Setters return the model for chaining, and text can
 * come from raw strings or string resources. signalToggleClick passes the current state to the
 * handler and then marks the model dirty, so the new state must be set before it is called.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SwitchModel : BaseComponentModel<SwitchModel>()
{
    var title: MNString = MNString.EMPTY
        private set
    var toggledOnText: MNString = MNString.EMPTY
        private set
    var toggledOffText: MNString = MNString.EMPTY
        private set
    var isToggled = false
        private set
    var hideToggle = false
    /**
     * Changed only by the two-argument setTitle; the other title setters leave it as it is.
     */
    private var clickableLinks = false
    /**
     * Meant to hold one of the TitleStyle constants, but the annotation is source-only, so any Int
     * compiles.
     */
    @TitleStyle
    var titleStyle = TitleStyle.REGULAR
    var onToggleHandler: MNBiConsumer<SwitchModel, Boolean>? = null
    var onTitleClickListener: MNConsumer<SwitchModel>? = null

    fun hasClickableLinks(): Boolean = clickableLinks

    fun hasTitle(): Boolean = title.isNotBlank()

    /**
     * Both labels must be non-blank. If only one is set, the plain switch stays in use.
     */
    fun hasToggleText(): Boolean = toggledOffText.isNotBlank() && toggledOnText.isNotBlank()

    // region Fluent Setters

    fun setToggled(toggled: Boolean) = apply {
        this.isToggled = toggled
    }

    fun setTitle(string: MNString) = apply {
        this.title = string
    }

    fun setTitle(string: String) = apply {
        this.title = MNString.fromString(string)
    }

    fun setTitle(string: String, clickableLinks: Boolean) = apply {
        this.clickableLinks = clickableLinks
        setTitle(string)
    }

    fun setTitle(@StringRes stringId: Int) = apply {
        this.title = MNString.fromStringRes(stringId)
    }

    fun setToggleText(offText: String, onText: String) = apply {
        this.toggledOffText = MNString.fromString(offText)
        this.toggledOnText = MNString.fromString(onText)
    }

    fun setToggleText(@StringRes offTextId: Int, @StringRes onTextId: Int) = apply {
        this.toggledOffText = MNString.fromStringRes(offTextId)
        this.toggledOnText = MNString.fromStringRes(onTextId)
    }

    fun signalToggleClick()
    {
        onToggleHandler?.accept(this, isToggled)
        markDirty()
    }

    fun signalTitleClick()
    {
        onTitleClickListener?.accept(this)
    }

    // endregion Fluent Setters

    @Retention(AnnotationRetention.SOURCE)
    annotation class TitleStyle
    {
        companion object
        {
            const val REGULAR = 0
            const val MEDIUM = 1
            const val LARGE = 2
            const val LARGE_DARK = 3
        }
    }
}
