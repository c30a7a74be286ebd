/*
 * Shared building blocks for the drawer: spacing and size constants, a rule that picks label color
 * and weight from selection and indicator state, a single-line text composable, a fixed-width icon
 * column and a divider list item. Callers can pass the Pair from getTextColorAndWeight into
 * DrawerText's color and weight parameters.
 */
package com.syrino.android.features.drawer.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.text.LegacyTextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNColor

val DRAWER_CONTENT_START_PADDING = 8.dp

val SMALL_ICON_SIZE = 16.dp

fun getTextColorAndWeight(
    isSelected: Boolean,
    hasIndicator: Boolean
): Pair<MNColor, FontWeight> {
    // The indicator case is checked first, so isSelected=true with hasIndicator=true yields
    // ExtraBold. The second ifDarkLight argument is semantic_placeholder in every branch, and the
    // first is white except in the else branch.
    return when {
        hasIndicator -> ifDarkLight(MNColor.white, MNColor.semantic_placeholder) to FontWeight.ExtraBold
        isSelected -> ifDarkLight(MNColor.white, MNColor.semantic_placeholder) to FontWeight.Normal
        else -> ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder) to FontWeight.Normal
    }
}

/**
 * Consistent padding for all drawer content
 */
val DRAWER_CONTENT_PADDING = PaddingValues(start = 0.dp, top = 17.dp, end = 8.dp, bottom = 23.dp)

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DrawerText(
    text: MNString,
    modifier: Modifier = Modifier,
    style: TextStyle = MNTheme.typography.textStyle4,
    weight: FontWeight = FontWeight.Normal,
    color: MNColor = StaticColors.grey7.toMNColor()
) {
    // The 11.dp vertical padding is chained after the caller's modifier, so it sits inside any
    // padding the caller supplied.
    LegacyTextComponent(
        text = text,
        modifier = modifier.padding(top = 11.dp, bottom = 11.dp)
            .semantics {
                // Hide the heaviest weights from accessibility services
                if (weight > FontWeight.ExtraBold) {
                    // The comparison is strict, so ExtraBold (800), the heaviest weight
                    // getTextColorAndWeight returns, stays visible; only weights above 800, such
                    // as Black (900), are hidden.
                    invisibleToUser()
                }
            },
        textStyle = style,
        fontWeight = weight,
        color = color,
        1,
        false,
        TextOverflow.Ellipsis,
    )
}

@Composable
fun IconContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The width is fixed at 44.dp while the height fills the parent, and content is centered on
    // both axes.
    Column(
        modifier = modifier.fillMaxHeight().width(44.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
    }
}

/**
 * Each call adds one unkeyed list item holding a single HorizontalDivider.
 */
fun LazyListScope.dividerItem() {
    item {
        HorizontalDivider()
    }
}
