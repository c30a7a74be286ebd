package com.syrino.android.ui.compose.components.tag

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.strings.MNString

/**
 * A tag: its label with optional icons either side, a spinner over it while [showSpinner], and an
 * optional colour bar along its end.
 */
@Immutable
data class TagModel(
    val size: TagSize,
    val label: MNString,
    val style: TagStyle = TagStyle.Default,
    val leadingIcon: ImageSource? = null,
    val trailingIcon: ImageSource? = null,
    val showSpinner: Boolean = false,
    val colorBar: Color? = null,
    val clipLeadingUrlImageToCircle: Boolean = true,
)
