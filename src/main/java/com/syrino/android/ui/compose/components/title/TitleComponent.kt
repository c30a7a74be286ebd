/*
 * Lays out a title bar: a surface colored by the model's style holds a row of leading, title and
 * trailing slots, then optional body content and an optional bottom divider. TitleModel supplies
 * the two settings, whether the divider shows and which ColorStyle picks the colors. The
 * three-color list is built first and read by index, so its order must match the reads below.
 * IconForPreview wraps IconComponent with 8dp padding and an empty content description.
 */
package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

@Composable
fun IconForPreview(iconResourceId: Int) {
    IconComponent(
        model = IconModel(
            iconResourceId = iconResourceId,
            contentDescription = MNString.EMPTY,
        ),
        modifier = Modifier.padding(8.dp),
    )
}

/**
 * Returns a typical Title default element specifically for use in toolbars and views with only Title elements.
 *
 * @param model Contains information about the dividers for the component.
 * @param modifier Modifier passed toi this component.
 * @param leadingContent Leading position for your main content
 * @param titleContent Content for the title slot
 * @param trailingContent Trailing position for your main content
 */
@Suppress(names = ["ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition"])
@Composable
fun TitleComponent(
    model: TitleModel,
    modifier: Modifier = Modifier,
    leadingContent: @Composable RowScope.() -> Unit = {
        TitleDefaults.LeadingElement()
    },
    titleContent: @Composable RowScope.() -> Unit = {
        TitleDefaults.TitleElement()
    },
    trailingContent: @Composable RowScope.() -> Unit = {
        TitleDefaults.TrailingElement()
    },
    contentPadding: PaddingValues = PaddingValues(0.dp),
    bodyContent: @Composable (() -> Unit) = { },
) {
    // Background, content and divider colors, in that order
    val colors = when (model.colorStyle) {
        ColorStyle.LIGHT -> listOf(StaticColors.white, StaticColors.grey1, StaticColors.grey6)
        ColorStyle.DARK -> listOf(StaticColors.grey2, StaticColors.white, StaticColors.grey2)
        ColorStyle.SEMANTIC -> listOf(MNTheme.colors.surface, MNTheme.colors.textPrimary, MNTheme.colors.border)
        // Background and divider use blackAlpha0, while content keeps the color already provided
        // by the enclosing composition instead of setting its own.
        ColorStyle.TRANSPARENT -> listOf(
            StaticColors.blackAlpha0,
            LocalContentColor.current,
            StaticColors.blackAlpha0
        )
    }
    // Surface takes index 0 as its fill and index 1 as the content color, which the slots below
    // inherit.
    Surface(
        modifier = modifier.semantics { },
        color = colors[0],
        contentColor = colors[1],
    ) {
        // contentPadding wraps the whole column, so it insets the slot row, the body and the
        // divider together.
        Column(modifier = Modifier.padding(contentPadding)) {
            // The row is at least 56dp tall, and it can grow if a slot is taller; the 12dp and 6dp
            // padding sits outside that minimum.
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 6.dp)
                    .defaultMinSize(minHeight = 56.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                leadingContent()
                // Weight 1f takes all width left after the leading and trailing slots, so trailing
                // content is pushed to the far end.
                Row(
                    modifier = Modifier.weight(weight = 1f), // Default weight to handle centering
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    titleContent()
                }
                trailingContent()
            }
            // Body content sits below the slot row and above the divider.
            bodyContent()
            // The divider is drawn only when the model asks for it; it is 1dp thick and uses index
            // 2 of the color list.
            if (model.hasDivider) {
                Divider(
                    thickness = 1.dp,
                    color = colors[2]
                )
            }
        }
    }
}
