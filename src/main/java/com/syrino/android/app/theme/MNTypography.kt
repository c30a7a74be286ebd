package com.syrino.android.app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The older numbered text styles, from the largest (textStyle1) to the smallest (textStyle5).
 * New code uses [NewMNTypography].
 */
data class MNTypography(
    val textStyle1: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 17.sp, lineHeight = 25.sp),
    val textStyle2: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 22.sp),
    val textStyle3: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 15.sp, lineHeight = 21.sp),
    val textStyle4: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 18.sp),
    val textStyle5: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp),
)

/**
 * Name of a font weight as the design files spell it, e.g. "Bold (700)".
 */
fun displayName(fontWeight: FontWeight): String {
    /**
     * when compares by equality, so FontWeight(700) built elsewhere still matches Bold.
     */
    val name = when (fontWeight) {
        FontWeight.Thin -> "Thin"
        FontWeight.ExtraLight -> "ExtraLight"
        FontWeight.Light -> "Light"
        FontWeight.Normal -> "Normal"
        FontWeight.Medium -> "Medium"
        FontWeight.SemiBold -> "SemiBold"
        FontWeight.Bold -> "Bold"
        FontWeight.ExtraBold -> "ExtraBold"
        FontWeight.Black -> "Black"
        else -> "Weight"
    }
    /**
     * A weight between the named steps, such as FontWeight(450), gives "Weight (450)".
     */
    return "$name (${fontWeight.weight})"
}
