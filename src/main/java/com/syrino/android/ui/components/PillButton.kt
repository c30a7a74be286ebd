/*
 * Draws a clickable pill that sizes itself to its content and lays that content out as a
 * vertically centred row inside the given padding. The color is resolved twice: once for the
 * background, and once as an int whose string becomes the test tag, so tests can check the color
 * used.
 */
package com.syrino.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.get
import com.syrino.android.extensions.ifDarkLight

@Composable
fun PillButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: MNColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder),
    shape: Shape = RoundedCornerShape(4.dp),
    values: PaddingValues = PaddingValues(
        start = 16.dp,
        top = 8.dp,
        end = 16.dp,
        bottom = 8.dp,),
    content: @Composable RowScope.() -> Unit
) {
    // Resolved color value exposed through the button's semantics
    val colorInt = color.get(LocalContext.current)

    Box(
        modifier = modifier
            .wrapContentSize()
            .clip(shape)
            .background(color.get())
            .clickable(onClick = onClick)
            .semantics {
                testTag = colorInt.toString()
            },
        contentAlignment = Alignment.Center
    ) {
        // The padding is inside the clickable box, so the padded area responds to taps as well.
        Row(modifier = Modifier.padding(values),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}
