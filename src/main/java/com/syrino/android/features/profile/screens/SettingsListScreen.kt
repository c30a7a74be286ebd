/*
 * Draws the profile settings list in Compose: a heading, then one full-width card per entry, each
 * opening a fragment through FragmentNavigator or running a support action. The account and
 * location entries are always shown. Group management depends on the model's host-or-moderator
 * flag, and the support entry depends on a non-null handler. SettingsButton wraps each card and
 * hands its title and count to SettingsButtonContent.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.features.profile.models.SettingsListModel
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.GroupSettingsFragment

@Composable
fun SettingsListScreen(
  model: SettingsListModel = SettingsListModel(),
) {
    Column(
        Modifier.padding(
            horizontal = MNTheme.spaces.spacing200,
            vertical = MNTheme.spaces.spacing100,
        ),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        horizontalAlignment = Alignment.Start,
    ) {

        TextComponent(
            TextModel(
                text = MNString.fromStringRes(R.string.settings),
                textColor = MNTheme.colors.textPrimary,
            ),
            MNTheme.newTypography.heading5,
        )

        SettingsButton(MNString.fromStringRes(R.string.account_info)) {
            FragmentNavigator.showFragment(SettingsAccountFragment())
        }

        SettingsButton(MNString.fromStringRes(R.string.label_location)) {
            // Passing true makes the picked location commit to the server before the picker
            // closes.
            FragmentNavigator.showFragment(SearchLocationFragment.create(true))
        }

        if (model.isHostOrModerator)
            SettingsButton(model.groupManagementTitle) {
                // The network id is read inside the click lambda, so it is taken from the network
                // that is current when the card is tapped.
                FragmentNavigator.showFragment(GroupSettingsFragment.newInstance(Network.current().id))
            }

        model.handler?.let {
            // Title and action come from IntercomUtil for this handler, and the help center count
            // is passed as this card's count.
            val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(it)
            SettingsButton(
                string = supportActionAndTitle.title,
                count = model.helpCenterIndicatorCount,
            ) {
                supportActionAndTitle.action.run()
            }
        }
    }
}

/**
 * The opt-in is needed because the Card overload that takes onClick is experimental in Compose
 * Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SettingsButton(
    string: MNString,
    count: Int = 0,
    function: () -> Unit,
) {
  // The whole card is the tap target; count and title go to SettingsButtonContent in that order.
  Card(
      onClick = function,
      modifier = Modifier.fillMaxWidth(),
      shape = MNTheme.shapes.large,
      backgroundColor = MNTheme.colors.surface,
      border = BorderStroke(
          1.dp,
          MNTheme.colors.border,
      ),
  ) {
    SettingsButtonContent(count, string)
  }
}
