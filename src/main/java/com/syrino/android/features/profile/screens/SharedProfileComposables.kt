/*
 * Shared text building blocks for the profile screens. BodyText and HeaderText style a
 * TextComponent with the app theme. HeaderText also stacks optional content under its title.
 * FlowRowWithTitle is built on HeaderText: it puts a FlowRowContent of the items, with an optional
 * subtitle and footer, under the title.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Body-style text whose color is textLink when isLink is true and textSecondary otherwise. onClick
 * is passed on, so it is not tied to isLink.
 */
@Composable
fun BodyText(
    text: MNString,
    isLink: Boolean = false,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    TextComponent(
        model = TextModel(
            text = text,
            textColor = if (isLink) {
                MNTheme.colors.textLink
            } else {
                MNTheme.colors.textSecondary
            },
        ),
        style = MNTheme.newTypography.body,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * Title in the titleMedium style, aligned to the top-left of a column. When content is given, it
 * goes below the title.
 */
@Composable
fun HeaderText(
    text: MNString,
    modifier: Modifier = Modifier,
    spacing: Dp = MNTheme.spaces.spacing100,
    content: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextComponent(
            model = TextModel(
                text = text,
                textColor = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.newTypography.titleMedium,
        )
        // With null content no Spacer is added, so a bare title takes no space beyond its text.
        content?.let {
            // A Spacer with top padding takes up that padding as height. With the default
            // spacing100, that is the gap between the title and the content.
            Spacer(Modifier.padding(top = spacing))
            it()
        }
    }
}

/**
 * Passes 0.dp spacing, so the flow row starts right under the title with no gap.
 */
@Composable
fun <T> FlowRowWithTitle(
    title: MNString,
    subtitle: MNString? = null,
    items: Collection<T>,
    renderer: @Composable (item: T) -> Unit,
    footer: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
) = HeaderText(title, modifier, 0.dp) {
    FlowRowContent(
        subtitle = subtitle,
        items = items,
        footer = footer,
        renderer = renderer
    )
}
