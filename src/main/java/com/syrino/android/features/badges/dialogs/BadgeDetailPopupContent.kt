/*
 * Composes the inside of a badge detail popup from a BadgeDetailPopupModel: an upper column with
 * the image, title and description, then a nested column with the buttons, all centred
 * horizontally. Spacing comes from MNTheme.spaces. The PopupLayoutState is passed only to the
 * button actions that close the popup.
 */
package com.syrino.android.features.badges.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.popups.PopupDismissAction
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Body of the badge detail popup: the badge's image, title and description, a members button when
 * the member count is known, and a close button. Both buttons dismiss the popup before their
 * callback runs.
 */
@Composable
fun BadgeDetailPopupContent(
    model: BadgeDetailPopupModel,
    state: PopupLayoutState,
    onMembersClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    val spaces = MNTheme.spaces
    // Shared so the title, description and buttons keep the same side inset; the buttons extend it
    // with fillMaxWidth.
    val sidePadding = Modifier.padding(horizontal = spaces.spacing200)

    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(spaces.spacing400))
        // With no badgeModel the image is left out, but the spacers around it remain.
        model.badgeModel?.let {
            SingleAvatarComponent(it, BadgeSingleAvatarStyle(SingleAvatarSize.HUGE))
        }
        Spacer(Modifier.height(spaces.spacing200))
        // The title is drawn even when it is empty.
        TextComponent(
            model = TextModel(model.badgeTitle.toMNString(), textColor = MNTheme.colors.textPrimary),
            style = MNTheme.newTypography.heading3.copyWithAlignment(TextAlign.Center),
            modifier = sidePadding,
        )
        Spacer(Modifier.height(spaces.spacing200))
        // A blank description is left out; the spacer above it still adds its height.
        if (model.badgeDescription.isNotBlank()) {
            TextComponent(
                model = TextModel(model.badgeDescription.toMNString(), textColor = MNTheme.colors.textSecondary),
                style = MNTheme.newTypography.body.copyWithAlignment(TextAlign.Center),
                modifier = sidePadding,
            )
        }

        // The buttons sit in their own column below the texts, separated from them by the larger
        // spacing500 gap.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(spaces.spacing500))
            // Only a null count hides the members button; a count of 0 still shows it. The count
            // is both the plural quantity and the format argument, so in English 1 picks the
            // singular form and 12 the plural, each showing the number.
            model.memberCount?.let { count ->
                SimpleButtonComponent(
                    SimpleButtonModel(
                        MNString.fromPluralStringRes(R.plurals.badge_member_count, count, count).get(),
                        onClick = PopupDismissAction(state, onMembersClick, 0) as () -> Unit,
                    ),
                    SimplePrimaryButtonStyle(SimpleButtonSize.Large),
                    sidePadding.fillMaxWidth(),
                )
                // Separates the members button from the close button and appears only with the
                // members button.
                Spacer(Modifier.height(spaces.spacing100))
            }
            // The close button is always shown, with a fixed label.
            SimpleButtonComponent(
                SimpleButtonModel("Close", onClick = PopupDismissAction(state, onDismiss, 1) as () -> Unit),
                SimpleTertiaryButtonStyle(SimpleButtonSize.Large),
                sidePadding.fillMaxWidth(),
            )
            Spacer(Modifier.height(spaces.spacing200))
        }
    }
}
