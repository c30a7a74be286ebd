/*
 * Builds the chat settings screen, which has one switch for private chat. The switch starts from
 * the user's current setting, and clicks are dispatched back with this fragment. The screen
 * subscribes to private-chat toggle events during setup. Each time it resumes, it leaves itself
 * when the network does not enable both private-chat flags.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks2.DispatchingConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import lambdas.PrivateChatToggleSubscriber

class SettingsChatFragment : BaseSettingsFragment<SettingsChatFragment>() {

  override fun onResume() {
    super.onResume()
    // Checked on every resume rather than once, so the screen also closes if the flags are found
    // off after returning to it.
    if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) ||
      !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)) {
      FragmentNavigator.handleBackPressed()
    }
  }

  override fun onSetupComponents() {
    super.onSetupComponents()

    // Subscribes with this fragment, and toggle events are handed to PrivateChatToggleSubscriber
    // with code 11.
    TogglePrivateChatHandler().subscribeToEvent(this, callback = PrivateChatToggleSubscriber(this, 11))

    setTitle(R.string.settings_section_chat)
    addBodyComponent(
      SettingsSwitchComponent(SettingsSwitchModel().apply {
        setTitle(R.string.settings_privacy_privatechat)
        setDescription(R.string.settings_privacy_privatechat_description)
        setToggled(User.current().isPrivateChatEnabled())
        setShowDivider(false)
        setOnClickHandler(DispatchingConsumer(this@SettingsChatFragment, 2))
      })
    )

    LegacyAnalytics.sendGAScreen("Chat")
  }
}
