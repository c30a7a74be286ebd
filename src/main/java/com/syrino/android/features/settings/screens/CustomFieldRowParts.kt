/*
 * Two small Compose pieces for custom field rows. One is a clickable pill showing a single answer,
 * coloured by whether its segment type is a badge. The other is a small filled icon button with
 * the edit icon. Both only forward taps to the callback the caller gives, and neither keeps state.
 */
package com.syrino.android.features.settings.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.customfields.constants.SegmentType
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * One chosen answer of a custom field, as a tappable pill; a badge answer uses the theme colour.
 */
@Composable
internal fun CustomFieldSegment(
    text: MNString,
    segmentType: SegmentType?,
    onClick: () -> Unit,
)
{
    // A null segment type counts as not a badge. The pill then uses the primary text colour on the
    // secondary fill.
    val isBadge = segmentType == SegmentType.BADGE
    // The modifier order matters. clip comes before background, so the fill takes the extraLarge
    // shape and the ripple is clipped to the pill. clickable comes before padding, so the padded
    // area is tappable too.
    TextComponent(
        model = TextModel(
            text = text,
            textColor = if (isBadge) MNTheme.colors.textOnButtonTheme else MNTheme.textPrimaryColor(),
        ),
        style = MNTheme.newTypography.labelSmallBold,
        modifier = Modifier
            .clip(MNTheme.shapes.extraLarge)
            .background(if (isBadge) MNTheme.colors.theme.buttonColor else MNTheme.colors.fillSecondary)
            .clickable(onClick = onClick)
            .padding(horizontal = MNTheme.spaces.spacing150, vertical = MNTheme.spaces.spacing050),
    )
}

/**
 * The button that opens the answers of a custom field for editing.
 */
@Composable
internal fun CustomFieldEditButton(onClick: () -> Unit)
{
    // The model's arguments are positional: icon, prompt text, the Small size, then the caller's
    // onClick. The button adds no behaviour of its own.
    FilledIconButtonComponent(
        FilledIconButtonModel(
            R.drawable.ic_custom_field_edit,
            MNString.fromStringRes(R.string.community_integrations_custom_field_segment_edit_prompt),
            FilledIconButtonSize.Small,
            onClick
        )
    )
}
