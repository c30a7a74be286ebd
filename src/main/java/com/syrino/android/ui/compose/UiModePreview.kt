/*
 * Renders a composable twice with a background, once with night mode forced off and once forced
 * on, so light and dark themes can be compared.
 */
package com.syrino.android.ui.compose

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES

import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Light mode", showBackground = true, uiMode = UI_MODE_NIGHT_NO)
@Preview(name = "Dark mode", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
annotation class UiModePreview
