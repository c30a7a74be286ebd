/*
 * Shows a confirmation once a gift has been delivered: the gift's image, a message naming the
 * receiver and the gift, and a Done button. The values come from GiftReceivedModel, and closing is
 * left to the onDone callback.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.models.GiftReceivedModel
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Tells the sender that [GiftReceivedModel.receiver] got the gift; [onDone] closes it.
 */
@Composable
fun GiftReceivedScreen(
    model: GiftReceivedModel,
    onDone: () -> Unit = {},
)
{
    // The outer padding frames the content, and spacedBy puts the same gap between the image, the
    // text and the button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The gift's avatar URL is shown with the badge avatar style.
        SingleAvatarComponent(
            model = SingleAvatarModel(image = ImageModel.simpleAvatarImageModel(model.gift.avatarUrl)),
            style = BadgeSingleAvatarStyle(),
        )
        // The receiver's first name and the gift name fill the string's placeholders in that
        // order, so both values must match the string resource's arguments.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.gift_received_message, model.receiver.firstName, model.gift.name),
                textColor = MNTheme.textPrimaryColor(),
            ),
            style = MNTheme.newTypography.titleMedium,
        )
        // The label is resolved to text with the composition's current context when this runs; the
        // button fills the width.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = MNString.fromStringRes(R.string.done).get(LocalContext.current),
                onClick = onDone,
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
