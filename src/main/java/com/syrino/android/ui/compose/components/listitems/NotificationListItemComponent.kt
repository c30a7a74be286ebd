/*
 * Renders one notification row: a fixed-width box with a small avatar, the notification's HTML
 * text cut to three lines, and a relative timestamp. Whether the notification is read sets the row
 * background, the avatar indicator and the text weight. The row's vertical padding is split into
 * an outer part around the clickable area and an inner part inside it. The two parts always add up
 * to spacing150 per side.
 */
package com.syrino.android.ui.compose.components.listitems

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The row can grow taller than this when the text wraps to three lines.
 */
val minHeight = 80.dp
/**
 * This size is used both for the avatar style and for the width of the box around it, so the two
 * stay in step.
 */
val avatarSize = SingleAvatarSize.SMALL

@Composable
fun NotificationListItemComponent(
    modifier: Modifier = Modifier,
    model: NotificationListItemModel,
) {
    val theme = MNTheme
    // Unread rows take the fill colour to stand out, and read rows match the screen background.
    val background = if(model.isRead) theme.colors.background else theme.colors.fill
    val horizontalPadding = theme.spaces.spacing100
    // Despite its name, this colour is also used for the notification body text.
    val borderColor = theme.colors.textPrimary
    // Modifier order matters here. The first padding insets the click highlight from the row
    // edges. The second padding then insets the content inside the highlight, with no start
    // padding, so the avatar box sits on the highlight's start edge.
    Row(
        modifier = modifier
            .heightIn(min = minHeight)
            .background(background)
            .padding(
                horizontal = horizontalPadding,
                vertical = getSelectionVerticalPadding()
            )
            .clickableWithBackground(
                background,
                borderColor,
                RoundedCornerShape(theme.radii.small),
                true,
                model.onClick
            )
            .padding(
                top = getContentVerticalPadding(),
                end = horizontalPadding,
                bottom = getContentVerticalPadding()
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // TopEnd keeps the avatar against the top-end corner, so the extra indicator width falls
        // at the start and top.
        Box(
            // Avatar diameter plus room for the indicator and its outline
            modifier = Modifier.width(
                avatarSize.indicatorOutlineThickness + (avatarSize.diameter + avatarSize.indicatorDiameter / 2)
            ),
            contentAlignment = Alignment.TopEnd
        ) {
            // The Activity indicator appears only on unread notifications.
            SingleAvatarComponent(
                model = SingleAvatarModel(
                    image = ImageModel.simpleAvatarImageModel(
                        imageUrl = model.avatarUrl
                    ),
                    indicatorType = if (model.isRead) SingleAvatarIndicator.None else SingleAvatarIndicator.Activity
                ),
                style = BasicSingleAvatarStyle(avatarSize),
            )
        }

        HorizontalSpacer150()

        // Weight 1f gives the text all width the timestamp leaves over, which keeps the timestamp
        // at the end of the row.
        TextComponent(
            model = TextModel(
                text = model.text,
                maxLines = 3,
                isHtmlText = true,
                useThemeForLinks = false,
                isSelectable = false,
                textColor = borderColor,
                overflow = TextOverflow.Ellipsis
            ),
            style = if (model.isRead) {
                theme.newTypography.labelMedium
            } else {
                theme.newTypography.labelMediumBold
            },
            modifier = Modifier.weight(1f)
        )
        HorizontalSpacer100()
        // The timestamp has no weight, so it is measured at its own width, and it is formatted
        // relative to now using the current context.
        TextComponent(
            model = TextModel(
                text = TimeWizard.formatRelative(model.timestamp, context = LocalContext.current).toMNString(),
                textColor = theme.colors.textTertiary
            ),
            style = theme.newTypography.labelSmall,
        )
    }
}

/**
 * This returns spacing150 minus spacing025, so outer plus inner padding equals spacing150.
 * Changing the selection padding moves the highlight edge but leaves the content in place.
 */
@Composable
fun getContentVerticalPadding() = MNTheme.spaces.spacing150 - getSelectionVerticalPadding()

/**
 * This is the gap between the row edge and the edge of the click highlight.
 */
@Composable
fun getSelectionVerticalPadding() = MNTheme.spaces.spacing025
