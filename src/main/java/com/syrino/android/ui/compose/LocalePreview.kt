/*
 * Previews a composable once under the Arabic locale, to check right-to-left layout.
 */
package com.syrino.android.ui.compose

import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Right-to-Left Locale", locale = "ar")
annotation class LocalePreview
