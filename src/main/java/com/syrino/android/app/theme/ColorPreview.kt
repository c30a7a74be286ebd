/*
 * Draws one labelled color swatch: a bordered 48dp square filled with the color, with its name
 * below it.
 */
package com.syrino.android.app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A swatch of [color] with its [name] below, for the color previews.
 */
@Composable
fun ColorPreview(name: String, color: Color) {
    Column(
        modifier = Modifier.padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The border comes before the background in the chain, so the outline is drawn over the
        // fill and the swatch stays outlined even when its color matches the page.
        androidx.compose.foundation.layout.Box(
            Modifier
                .size(48.dp)
                .border(1.dp, StaticColors.grey4)
                .background(color)
        )
        // The label uses fixed StaticColors, so it stays grey1 in dark mode too.
        Text(text = name, fontSize = 10.sp, color = StaticColors.grey1)
    }
}
