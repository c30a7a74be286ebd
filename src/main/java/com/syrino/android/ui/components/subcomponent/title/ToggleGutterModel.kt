package com.syrino.android.ui.components.subcomponent.title

/**
 * An on/off switch in a title gutter. A tap flips [isToggled] and then calls the click handler.
 */
class ToggleGutterModel : BaseGutterModel<ToggleGutterModel>() {

    var isToggled: Boolean = false
        private set

    /**
     * Changes only the model; the switch shows it on the next populate.
     */
    fun setToggled(toggled: Boolean) = apply { isToggled = toggled }
}
