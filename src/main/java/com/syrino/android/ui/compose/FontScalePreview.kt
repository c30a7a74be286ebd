/*
 * Groups two previews that render a composable at normal and doubled font scale.
 */
package com.syrino.android.ui.compose

import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Regular font", fontScale = 1.0f)
@Preview(name = "2x font", fontScale = 2.0f)
annotation class FontScalePreview
