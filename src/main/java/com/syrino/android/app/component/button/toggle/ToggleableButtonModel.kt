package com.syrino.android.app.component.button.toggle

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel

/**
 * A button that stays on or off: each click flips it and tells the toggle handler. Its icon shows
 * the state ([toggleOnResId] or [toggleOffResId]; [toggleDisabledResId] while disabled, when set).
 */
class ToggleableButtonModel : ButtonModel() {
    var isToggleOn: Boolean = false

    @DrawableRes
    var toggleOnResId: Int = 0

    @DrawableRes
    var toggleOffResId: Int = 0

    @DrawableRes
    var toggleDisabledResId: Int = 0

    var onToggleHandler: MNConsumer<ToggleableButtonModel>? = null

    /** The icon for the current state. */
    val toggleIconResId: Int
        get() = when {
            // Disabled wins over on and off, but only when a disabled icon is set; 0 means none.
            !isEnabled() && toggleDisabledResId != 0 -> toggleDisabledResId
            isToggleOn -> toggleOnResId
            else -> toggleOffResId
        }

    /** The Java callers' form of [markEnabled]. */
    fun setEnabled(enabled: Boolean) {
        markEnabled(enabled)
    }

    /** Flips the state, tells the handler and redraws. */
    fun signalToggle() {
        isToggleOn = !isToggleOn
        // The handler runs after the flip, so isToggleOn already holds the new state.
        onToggleHandler?.accept(this)
        // The redraw comes last, after the handler may have changed the model.
        markDirty()
    }
}
