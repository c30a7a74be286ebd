/*
 * Renders the details of one gift transaction as a centered vertical column. It shows a title
 * naming sender and receiver, then a row with the sender's avatar and first name, a filled badge,
 * and the gift's image and name. Below that come an optional explanatory message and the time the
 * gift was sent. Every value comes from the single GiftTransactionDetailsModel. The composable
 * holds no state of its own and only forwards sender taps to the model's onSenderClick.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun GiftTransactionDetailsScreen(model: GiftTransactionDetailsModel) {
    // The theme is read once, so every spacing, color and typography value below comes from the
    // same object.
    val theme = MNTheme
    // The bottom padding (spacing200) is smaller than the other three sides (spacing300). spacedBy
    // puts a spacing150 gap only between children that are actually emitted, so when the message
    // is skipped its gap disappears with it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = theme.spaces.spacing300,
                top = theme.spaces.spacing300,
                end = theme.spaces.spacing300,
                bottom = theme.spaces.spacing200
            ),
        verticalArrangement = Arrangement.spacedBy(theme.spaces.spacing150),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title
        TextComponent(
            TextModel(
                MNString.fromStringRes(
                    R.string.gift_transaction_details_title,
                    model.senderNoun,
                    model.receiverNoun
                ),
                textColor = theme.colors.textPrimary,
            ),
            style = theme.newTypography.titleMedium
        )

        // The row gets a bare Modifier and so wraps its content. Because the parent column centers
        // horizontally, the row is centered as a whole, while its children are laid out from the
        // start.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Sender
            Column(
                modifier = Modifier
                    .padding(horizontal = theme.spaces.spacing200),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The sender avatar uses the basic style and is the only element given an onClick.
                // The lambda calls model.onSenderClick at tap time.
                SingleAvatarComponent(
                    model = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel(model.sender.avatarUrl),
                    ),
                    style = BasicSingleAvatarStyle(),
                    onClick = { model.onSenderClick() }
                )
                // A small vertical gap separates the avatar from its name label.
                VerticalSpacer050()
                TextComponent(
                    model = TextModel(
                        text = model.sender.firstName.toMNString(),
                        textColor = theme.colors.textSecondary,
                    ),
                    style = theme.newTypography.labelSmallBold,
                )
            }

            HorizontalSpacer050()
            // The badge is given empty content and the fillSecondary color. It sits between two
            // HorizontalSpacer050 spacers, between the sender column and the gift column.
            Badge(
                backgroundColor = theme.colors.fillSecondary,
                content = {}
            )
            HorizontalSpacer050()
            // Gift
            Column(
                modifier = Modifier
                    .padding(horizontal = theme.spaces.spacing200),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The gift avatar uses BadgeSingleAvatarStyle instead of the sender's basic style
                // and is passed no click handler.
                SingleAvatarComponent(
                    model = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel(model.giftAvatarUrl),
                    ),
                    style = BadgeSingleAvatarStyle(),
                )
                VerticalSpacer050()
                TextComponent(
                    model = TextModel(
                        text = model.giftName.toMNString(),
                        textColor = theme.colors.textSecondary,
                    ),
                    style = theme.newTypography.labelSmallBold,
                )
            }
        }
        // The message is emitted only when the source type is anything other than NONE. Its
        // arguments fill the string resource's placeholders in this order: sender full name,
        // receiver full name, receiver possessive adjective, and the source type's raw value.
        // Reordering them would put the wrong text into the sentence.
        if (model.giftSourceType != TargetableType.NONE) {

            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(
                        R.string.gift_transaction_details_message,
                        model.senderFullName,
                        model.receiverFullName,
                        model.receiverPossessiveAdjective,
                        model.giftSourceType.value
                    ),
                    textColor = theme.colors.textSecondary,
                ),
                style = theme.newTypography.bodySmall.copyWithAlignment(align = TextAlign.Center),
            )
        }
        // sentAt is wrapped with fromString instead of a string resource, so the text appears
        // exactly as the model supplies it. It always shows, styled in the tertiary color.
        TextComponent(
            model = TextModel(
                text = MNString.fromString(model.sentAt),
                textColor = theme.colors.textTertiary,
            ),
            style = theme.newTypography.labelSmall,
        )
    }
}
