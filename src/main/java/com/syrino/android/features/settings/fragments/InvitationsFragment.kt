package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/**
 * The invitations page of the settings, opened from the settings root. Titled like the button that opens it.
 */
class InvitationsFragment : BaseSettingsFragment<InvitationsFragment>() {
  override fun onSetupComponents() {
    // The base class's setup runs before this page's title is set.
    super.onSetupComponents()

    setTitle(R.string.btn_invitations)
  }
}
