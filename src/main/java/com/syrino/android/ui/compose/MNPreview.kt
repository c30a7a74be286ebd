/*
 * Combines the font-scale, locale and light/dark previews, so one annotation produces all five
 * previews.
 */
package com.syrino.android.ui.compose

@FontScalePreview
@LocalePreview
@UiModePreview
annotation class MNPreview
