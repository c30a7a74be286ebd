/*
 * Enumerates four color styles: light, dark, transparent and semantic.
 */
package com.syrino.android.ui.compose.components.title

enum class ColorStyle {
	LIGHT,
	DARK,
	TRANSPARENT,
	SEMANTIC
}
