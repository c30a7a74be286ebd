/*
 * Builds the appearance settings screen. Its only visible control is a GIF-autoplay switch, which
 * is shown when the network enables the matching transitional flag. Switch clicks are dispatched
 * back with this fragment.
 */
package com.syrino.android.features.settings.fragments

import actions.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

class SettingsAppearanceFragment : BaseSettingsFragment<SettingsAppearanceFragment>() {
  init {
    // Option components are built but not attached to the screen
    CheckBoxComponent(CheckBoxModel())
    CheckBoxComponent(CheckBoxModel())
    CheckBoxComponent(CheckBoxModel())
  }

  override fun onSetupComponents() {
    super.onSetupComponents()

    setTitle(R.string.settings_section_appearance)

    // When the flag is off, nothing beyond the title is added, so the screen stays empty.
    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GIF_AUTOPLAY)) {
      addBodyComponent(
        SettingsSwitchComponent(SettingsSwitchModel().apply {
          setTitle(R.string.settings_appearance_autoplay_title)
          // The switch starts from the user's stored autoplay setting.
          setToggled(User.current().isGifAutoplayEnabled)
          setShowDivider(false)
          setOnClickHandler(CallbackDispatcher(this@SettingsAppearanceFragment, 29))
        })
      )
      // Adds a spacer only when the switch is shown.
      addSmallSpacer()
    }
  }
}
