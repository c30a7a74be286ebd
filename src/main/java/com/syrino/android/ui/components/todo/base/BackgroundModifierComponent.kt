package com.syrino.android.ui.components.todo.base

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke
import com.syrino.android.data.models.isNotEmpty

/**
 * A set of background and stroke modifiers available to any Component
 *
 */
interface BackgroundModifierComponent {
    /**
     * If this Component has a color set or not
     *
     */
    val hasBackgroundColor get() = backgroundColor.isNotEmpty()

    /**
     * If this Component has a stroke set or not
     *
     */
    val hasStroke get() = stroke.isNotEmpty()

    /**
     * The [MNColor] to use for a background color
     *
     */
    var backgroundColor : MNColor

    /**
     * The [CornerRadius] to use for a background with rounded corners
     *
     */
    var cornerRadius : CornerRadius?

    /**
     * The [Stroke] to use for a background with a stroke
     *
     */
    var stroke : Stroke?

    /**
     * Applies all modifiers listed above to this Component
     *
     */
    fun applyBackgroundModifiers()
}
