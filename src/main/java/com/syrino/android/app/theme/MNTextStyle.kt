package com.syrino.android.app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * One entry of [NewMNTypography]: a Compose [TextStyle] with the app's weight, size and line
 * height. The copy helpers change one attribute and keep the rest.
 */
data class MNTextStyle(val style: TextStyle) {

    /**
     * Sets only weight, size and line height; every other TextStyle attribute keeps its
     * unspecified default.
     */
    constructor(fontWeight: FontWeight, fontSize: TextUnit, lineHeight: TextUnit) :
        this(TextStyle(fontWeight = fontWeight, fontSize = fontSize, lineHeight = lineHeight))

    /**
     * Returns a new MNTextStyle; the receiver and its TextStyle are left as they were.
     */
    fun copyWithWeight(fontWeight: FontWeight): MNTextStyle = copy(style = style.copy(fontWeight = fontWeight))

    /**
     * Alignment is the only attribute changed; weight, size and line height carry over.
     */
    fun copyWithAlignment(align: TextAlign): MNTextStyle = copy(style = style.copy(textAlign = align))
}
