/*
 * Renders a composable on two device profiles, each with system UI shown, so layouts on different
 * screen sizes can be compared.
 */
package com.syrino.android.ui.compose

import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Small Device Preview", device = "id:pixel", showSystemUi = true)
@Preview(name = "Large Device Preview", device = "id:pixel_7", showSystemUi = true)
annotation class MultiDevicePreview
