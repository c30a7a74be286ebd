/*
 * Renders a gift-sending screen made of a points summary, a wrapping grid of selectable gift
 * cards, a message field and a send button. SendGiftScreen holds the chosen gift and the message
 * text as remembered state. It passes the selection down to GiftSelection and the chosen gift's
 * cost to PointsAvailable. The button is enabled only when a gift is chosen and the sender's
 * balance covers its cost. Its click passes the gift, the typed message, the entity type and the
 * entity id to onSendGift.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.SendGiftModel
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer025
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import app.compose.lambdas3.PointsAvailableContent

/**
 * Owns all mutable state for the screen. The child composables only read what they are given or
 * report a selection back through onSelect, so every change flows back up through this function.
 */
@Composable
fun SendGiftScreen(
    model: SendGiftModel,
    onSendGift: (
        giftDefinitionData: GiftDefinitionData,
        message: String,
        entityType: String,
        entityId: Long,
    ) -> Unit,
) {
    // Without a gamification source, the pair falls back to an empty type and id 0L. Those values
    // go unchanged into onSendGift, and the empty type also makes PointsAvailable leave out its
    // entity phrase.
    val (entityType, entityId) = model.gamificationSource?.let {
        it.entityType.type to it.entityId
    } ?: (String.empty to 0L)

    // In previews, start with the first gift already selected
    val previewGiftProvider = if (LocalInspectionMode.current)
        // firstOrNull yields null for an empty gift list, so a preview with no gifts starts with
        // nothing selected.
        model.giftDescriptions.firstOrNull()
    else
        null

    // remember has no keys here, so a new model passed in on recomposition keeps the previous
    // selection instead of resetting it.
    val giftSelected = remember { mutableStateOf(previewGiftProvider) }
    // The TextFieldState object is created once and never replaced. The text field edits it in
    // place, and the click handler reads its current text only at send time.
    val inputState = remember { mutableStateOf(TextFieldState()) }

    Column(
        Modifier
            .background(MNTheme.colors.surface)
            .padding(
                top = MNTheme.spaces.spacing300,
                bottom = MNTheme.spaces.spacing200
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no gift selected the cost falls back to 0, so the summary is shown as if nothing
        // needs to be spent.
        PointsAvailable(
            sender = model.sender,
            receiver = model.receiver,
            entityType = entityType,
            pointsNeed = giftSelected.value?.costInPoints?:0,
        )
        // Selecting only ever overwrites the current gift. Tapping the already selected card keeps
        // it selected rather than clearing it.
        GiftSelection(
            gifts = model.giftDescriptions,
            onSelect = { giftSelected.value = it },
            selected = giftSelected.value
        )

        MessageInput(
            receiver = model.receiver,
            state = inputState
        )

        // Subtracts the cost from the balance and checks the result is not negative. For example,
        // a balance of 120 with a gift costing 150 gives -30, which is not affordable. A gift
        // costing 120 gives 0, which is affordable. With no selection the cost counts as 0.
        val canAfford = (model.sender.gamificationSummary.pointsBalance - (giftSelected.value?.costInPoints?:0)) >= 0
        // Both conditions are needed, because canAfford alone is true when nothing is selected and
        // the balance is not negative.
        val enable = giftSelected.value != null && canAfford
        // The click lambda still null-checks the selection, since the state is read at click time
        // rather than captured when the lambda is built.
        ActionButton(
            enable,
            model.receiver,
            onClick = { giftSelected.value?.let { gf ->
                onSendGift(gf, inputState.value.text.toString(), entityType, entityId)
            }}
        )
    }
}

/**
 * Shows a full-width primary button whose label follows enabled. The same disabled label appears
 * both when no gift is chosen and when the gift costs too much.
 */
@Composable
private fun ActionButton(
    enabled: Boolean,
    receiver: Person,
    onClick: () -> Unit
){
    // The send label appears only when the button can act. Otherwise the label switches to the
    // purchase-points text.
    val buttonText = if(enabled)
        MNString.fromStringRes(R.string.gifts_send)
    else
        MNString.fromStringRes(R.string.gifts_purchase_points_btn)

    SimpleButtonComponent(
        model = SimpleButtonModel(
            label = buttonText.get(LocalContext.current),
            enabled = enabled,
            onClick = onClick
        ),
        style =  SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MNTheme.spaces.spacing300)
    )
}

/**
 * Draws one gift as an avatar with its name and a gem pill showing the cost. Tapping the avatar
 * reports this card's data to onClick. Selection only changes the colours and adds an overlay.
 */
@Composable
internal fun GiftCard(
    data: GiftDefinitionData,
    onClick: (GiftDefinitionData) -> Unit,
    selected: Boolean = false,
){
    // Destructures into the name colour, the gem pill background and the gem icon/text tint. A
    // selected card uses the theme button colour for the name and pill, with button-text colour
    // for the gem.
    val (nameColor, gemBgColor, gemColor) = if(selected) Triple(
        MNTheme.colors.theme.buttonColor,
        MNTheme.colors.theme.buttonColor,
        MNTheme.colors.textOnButtonTheme
    ) else Triple(
        MNTheme.textPrimaryColor(),
        MNTheme.colors.fillSecondary,
        MNTheme.textSecondaryColor()
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The overlays are declared after the avatar inside this Box, so they draw on top of it.
        // TopStart anchors the border box at the avatar's corner.
        Box(contentAlignment = Alignment.TopStart) {
            SingleAvatarComponent(
                model = SingleAvatarModel(
                    image = ImageModel.simpleAvatarImageModel(data.avatarUrl),
                ),
                style = BadgeSingleAvatarStyle(),
                onClick = { onClick(data) },
            )

            if(selected) {
                // Highlight border and check mark over the selected gift
                Box(
                    Modifier
                        .border(
                            border = BorderStroke(
                                width = 4.dp,
                                color = MNTheme.colors.theme.buttonColor
                            ),
                            shape = MNTheme.shapes.small
                        )
                        .size(SingleAvatarSize.MEDIUM.diameter)
                )

                // Centred inside the Box through align, so the check mark sits over the middle of
                // the avatar.
                IconComponent(
                    model = IconModel(
                        iconResourceId = R.drawable.icon_badge_check_solid,
                        iconTint = MNTheme.colors.theme.buttonColor,
                        contentDescription = MNString.EMPTY
                    ),
                    Modifier
                        .size(24.dp)
                        .align(Alignment.Center)
                )
            }
        }

        TextComponent(
            model = TextModel(
                text = data.name.toMNString(),
                textColor = nameColor
            ),
            style = MNTheme.newTypography.labelSmallExtraBold
        )

        // The same shape is used for both the background and the clip, so the pill's fill and its
        // content bounds match.
        val gemShape = MNTheme.shapes.extraLarge

        Row(
            Modifier
                .background(gemBgColor, gemShape)
                .clip(gemShape),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The inner row carries the padding, so the pill grows around the icon and cost text
            // instead of squeezing them.
            Row(
                modifier = Modifier.padding(
                    horizontal = MNTheme.spaces.spacing100,
                    vertical = MNTheme.spaces.spacing050
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconComponent(
                    model = IconModel(
                        iconResourceId = R.drawable.icon_gem,
                        iconTint = gemColor,
                        contentDescription = MNString.EMPTY
                    ),
                    Modifier.size(16.dp)
                )
                HorizontalSpacer025()
                TextComponent(
                    model = TextModel(
                        text = data.costInPoints.toString().toMNString(),
                        textColor =  gemColor
                    ),
                    style = MNTheme.newTypography.labelLargeBold
                )
            }
        }
    }
}

/**
 * Lays the gift cards out in a FlowRow that wraps onto new lines and centres each line
 * horizontally.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun GiftSelection(
    gifts: List<GiftDefinitionData>,
    onSelect: (GiftDefinitionData) -> Unit,
    selected: GiftDefinitionData?,
){
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing400, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
    ) {
        gifts.forEach {
            // Selection is decided by ==, so every card equal to the selected value is drawn as
            // selected.
            GiftCard(it, onSelect, it == selected)
        }
    }
}

/**
 * Wraps the shared text field state in a padded box. The placeholder is built from a string
 * resource with the receiver's first name as its argument.
 */
@Composable
private fun MessageInput(
    receiver: Person,
    state: MutableState<TextFieldState>
){
    Box(
        modifier = Modifier.padding(
            horizontal = MNTheme.spaces.spacing300,
            vertical = 0.dp
        ),
        contentAlignment = Alignment.TopStart
    ){
        TextFieldComponent(
            TextFieldModel(
                label = MNString.EMPTY,
                description = MNString.EMPTY,
                placeholderText = MNString.fromStringRes(R.string.gifts_enter_message, receiver.firstName),
                inputText = state
            )
        )
    }
}

/**
 * Builds the explanatory header, a bordered card with the sender's points against the needed
 * amount, and a closing note below it.
 */
@Composable
private fun PointsAvailable(
    sender: Person,
    receiver: Person,
    entityType: String,
    pointsNeed: Int,
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = MNTheme.spaces.spacing300,
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing150),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Mention the entity type only when one is known
        val typeIncurring = entityType.takeIf { it.isNotEmpty() }?.let {
            // A non-empty type is formatted into its own phrase. The result, or an empty string,
            // is then passed as the second argument of the main heading string.
            MNString.fromStringRes(R.string.gifts_type_incurring_on, it)
        } ?: MNString.EMPTY

        // The heading combines the receiver's first name with the optional entity phrase built
        // just above.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.gifts_wont_have_enough, receiver.firstName, typeIncurring),
                textColor = MNTheme.textPrimaryColor()
            ),
            style = MNTheme.newTypography.titleMedium
        )

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MNTheme.shapes.large,
            backgroundColor = MNTheme.colors.fill,
            border = BorderStroke(1.dp, MNTheme.colors.border)
        ) {
            // Receives the sender and the selected gift's cost, which is 0 when nothing is chosen,
            // so the card content updates whenever the selection changes.
            PointsAvailableContent(sender, pointsNeed)
        }

        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.gifts_bolster_contributions),
                textColor = MNTheme.textSecondaryColor()
            ),
            style = MNTheme.newTypography.bodySmall
        )
    }

}
