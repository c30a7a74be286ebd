package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color

/**
 * Palette colors that do not change with dark mode or the community theme. The semantic roles in
 * [SemanticColors] are built from these.
 */
object StaticColors {
    val white = Color(0xFFFFFFFF)
    val grey1 = Color(0xFF1B1B1F)
    val grey2 = Color(0xFF4E4F55)
    val grey3 = Color(0xFF7C7D84)
    val grey4 = Color(0xFFA9AAB0)
    val grey5 = Color(0xFFD3D4D8)
    val grey6 = Color(0xFFE9EAED)
    val grey7 = Color(0xFFF5F6F7)
    /**
     * Same value as blue1 in MNColor.kt, but a separate constant: changing one leaves the other.
     */
    val primaryBrandColor = Color(0xFF3D5AFE)
    /**
     * 0x00 alpha is fully transparent; 0xCC below is 204/255, which is 80% opacity.
     */
    val blackAlpha0 = Color(0x00000000)
    val blackAlpha80 = Color(0xCC000000)
    /**
     * Same value as grey3, but kept separate.
     */
    val semanticPlaceholder = Color(0xFF7C7D84)
}
