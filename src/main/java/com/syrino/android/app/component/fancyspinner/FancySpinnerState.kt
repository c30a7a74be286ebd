package com.syrino.android.app.component.fancyspinner

/**
 * The possible states for a fancy spinner
 */
enum class FancySpinnerState
{
    // NONE hides the spinner but keeps its space in the layout.
    NONE,
    SPINNING,
    TRANSITIONING,
    CHECKED
}
