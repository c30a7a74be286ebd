package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/**
 * The branded colour settings page, opened from the settings root. Titled like the button that opens it.
 */
class BrandedColorsSettingsFragment : BaseSettingsFragment<BrandedColorsSettingsFragment>() {
  override fun onSetupComponents() {
    // The base class's setup runs before this page's title is set.
    super.onSetupComponents()

    setTitle(R.string.branded_sidebar_settings_branded_color_settings)
  }
}
