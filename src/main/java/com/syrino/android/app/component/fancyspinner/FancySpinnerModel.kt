package com.syrino.android.app.component.fancyspinner

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

/**
 * Holds the spinner's state. States move NONE -> SPINNING -> TRANSITIONING -> CHECKED, and reset
 * returns to NONE from any state.
 */
class FancySpinnerModel: BaseComponentModel<FancySpinnerModel>()
{
    /*******************************
     * Variables
     *******************************/

    /**
     * The current state of the fancy spinner
     */
    var state: FancySpinnerState = FancySpinnerState.NONE

    /**
     * The current color of the spinner
     */
    var color: SpinnerView.Color = ifDarkLight(SpinnerView.Color.LIGHT, SpinnerView.Color.DEFAULT)

    /**
     * The current size of the spinner
     */
    var size: Int = 64

    /**
     * Called when the spinner enters a CHECKED state
     */
    private var onEnteredCheckedStateHandler: MNConsumer<FancySpinnerModel>? = null

    /**
     * True if the spinner is currently in the checked state
     */
    val isChecked: Boolean get() = state == FancySpinnerState.CHECKED

    /*******************************
     * Methods
     *******************************/

    /**
     * Sets the callback invoked when the spinner enters a CHECKED state
     */
    fun setOnEnteredCheckedStateHandler(handler: MNConsumer<FancySpinnerModel>?)
    {
        // Pass null to remove the handler.
        onEnteredCheckedStateHandler = handler
    }

    /**
     * Transitions to the spinning state if necessary
     */
    fun spin(autoMarkDirty: Boolean = true)
    {
        // If already in the desired state, don't mark dirty
        if (state == FancySpinnerState.SPINNING) return

        // Switch state
        state = FancySpinnerState.SPINNING

        // Mark dirty if specified
        if (autoMarkDirty) markDirty()
    }

    /**
     * Transitions to the transitioning state if necessary
     */
    fun transition(autoMarkDirty: Boolean = true)
    {
        // If not currently spinning, don't trigger the transition
        if (state != FancySpinnerState.SPINNING) return

        // If already in the desired state, don't mark dirty
        if (state == FancySpinnerState.TRANSITIONING) return

        // Switch state
        state = FancySpinnerState.TRANSITIONING

        // Mark dirty if specified
        if (autoMarkDirty) markDirty()
    }

    /**
     * Transitions to the checked state
     */
    fun markEnteredCheckedState()
    {
        // Switch state
        state = FancySpinnerState.CHECKED

        // Perform callback
        onEnteredCheckedStateHandler?.accept(this)

        // Mark dirty
        markDirty()
    }

    /**
     * Transitions to the none state if necessary
     */
    fun reset(autoMarkDirty: Boolean = true)
    {
        // If already in the desired state, don't mark dirty
        if (state == FancySpinnerState.NONE) return

        // Switch state
        state = FancySpinnerState.NONE

        // Mark dirty if specified
        if (autoMarkDirty) markDirty()
    }
}
