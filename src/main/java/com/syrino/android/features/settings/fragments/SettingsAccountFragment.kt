/*
 * Builds the account settings list. The email entry depends on the network: SSO networks get
 * support and change-request buttons, while other networks get an editable email dropdown. Bundle,
 * Zoom, leave-community and caution entries are added only when the current network or user allows
 * them. Privacy and delete-account entries are always shown. A screen view is reported at the end.
 */
package com.syrino.android.features.settings.fragments

import actions.CallbackDispatcher
import app.ui.callbacks.ClickActionConsumer
import callbacks.SupportActionHandler
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User
import dropdowns.EditDropdownHandler

class SettingsAccountFragment : BaseSettingsFragment<SettingsAccountFragment>() {
  override fun onSetupComponents() {
    super.onSetupComponents()

    setTitle(R.string.settings_section_account)

    // Email
    if (Network.current().isSSO) {
      // On SSO networks the email cannot be edited here. The user can only contact support or
      // request a change.
      addButton(MNString.fromStringRes(R.string.email_support), click = ClickActionConsumer(23))
      addActionButton(R.string.request_email_change, CallbackDispatcher(this, 28))
    }
    else {
      // The dropdown is prefilled with the current user's email, and edits are passed to
      // EditDropdownHandler with this fragment.
      addEditDropdown(
        R.string.email_dropdown_title,
        R.string.email_dropdown_description,
        User.current().email,
        EditDropdownHandler(this, 4)
      )
    }

    if (Network.current().hasBundles()) {
      addButton(MNString.fromStringRes(R.string.my_bundles), click = ClickActionConsumer(24))
    }

    // A blank manage-Zoom URL, including an empty one, hides this entry.
    if (Network.current().manageZoomUrl.isNotBlank()) {
      addButton(MNString.fromStringRes(R.string.my_zoom), click = ClickActionConsumer(25))
    }

    // Privacy
    addButton(MNString.fromStringRes(R.string.privacy_settings), click = ClickActionConsumer(26))

    // Leave Community
    if (User.current().shouldBeAllowedNetworkLeave()) {
      addButton(MNString.fromStringRes(R.string.leave_community), click = ClickActionConsumer(27))
    }

    // Delete Account
    addButton(MNString.fromStringRes(R.string.delete_account), click = ClickActionConsumer(28))

    // Blacklisted users get a caution box whose button title and action both come from the same
    // support pair returned by IntercomUtil.
    if (User.current().isBlacklisted) {
      val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(this)
      addTitledCautionBoxWithButton(
        resolveString(R.string.help_and_support_warning_header),
        resolveString(R.string.help_and_support_warning_description),
        supportActionAndTitle.title.get(this),
        SupportActionHandler(2, supportActionAndTitle)
      ).withTopMarginRes(R.dimen.margin_top_small)
    }

    // Reported after all components are added, once per setup.
    LegacyAnalytics.sendGAScreen("Settings Account")
  }
}
