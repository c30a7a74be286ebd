/*
 * Holds the settings list's inputs; every field has a default (null handler, zero count, false,
 * empty title), so SettingsListModel() is valid.
 */
package com.syrino.android.features.profile.models

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler

data class SettingsListModel(
    val handler: SubscriptionHandler? = null,
    val helpCenterIndicatorCount: Int = 0,
    val isHostOrModerator: Boolean = false,
    val groupManagementTitle: MNString = MNString.EMPTY,
)
