package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/**
 * The video autoplay page of the settings, opened from the settings root. Titled like the button that opens it.
 */
class ToggleVideoPlaybackPopup : BaseSettingsFragment<ToggleVideoPlaybackPopup>() {
  override fun onSetupComponents() {
    // The base class's setup runs before this page's title is set.
    super.onSetupComponents()

    setTitle(R.string.settings_label_video_autoplay)
  }
}
