package com.syrino.android.app.component.button.toggle

import android.view.View
import app.search.bindings.ClickActionHandler
import com.syrino.android.app.component.button.ButtonComponent

/**
 * A [ButtonComponent] for a [ToggleableButtonModel]: a click toggles it, and it shows the icon of
 * its state.
 */
class ToggleableButtonComponent(private val toggleModel: ToggleableButtonModel) : ButtonComponent(toggleModel) {

    override fun getModel(): ToggleableButtonModel = toggleModel

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // This is set after the parent's setup, so this listener is the one the button keeps.
        b.button.setOnClickListener(ClickActionHandler(this, 13))
    }

    override fun onPopulateView() {
        // This is copied before the parent populates, so the icon drawn matches the current state.
        toggleModel.iconResId = toggleModel.toggleIconResId
        super.onPopulateView()
    }
}
