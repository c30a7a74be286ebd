/*
 * Draws a rounded pill holding a count or short text in bold white. The Int overload caps the
 * number and hands the text to the MNString overload, which does all the drawing.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.get

/** Counts above this are shown as "99+". */
private const val MAX_SHOWN_COUNT = 99

/**
 * A pill with the number of new items, e.g. unread messages of a space.
 */
@Composable
fun NumberActivityIndicator(
    number: Int,
    modifier: Modifier = Modifier,
) {
    // For example, 7 gives "7", 99 gives "99" and 100 gives "99+"; zero and negative numbers are
    // shown as they are.
    val text = if (number > MAX_SHOWN_COUNT) "$MAX_SHOWN_COUNT+" else number.toString()
    NumberActivityIndicator(MNString.fromString(text), modifier)
}

/**
 * A pill with [text] in white on [color].
 */
@Composable
fun NumberActivityIndicator(
    text: MNString,
    modifier: Modifier = Modifier,
    color: MNColor = MNColor.fillCautionColor,
) {
    // Modifier order matters here. The background is applied before the padding, so the color
    // covers the padded area. The 20dp minimum width applies outside the padding, so a one-digit
    // pill is still at least 20dp wide.
    Text(
        text = text.get(),
        color = StaticColors.white,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        modifier = modifier
            .background(color.get(), RoundedCornerShape(10.dp))
            .defaultMinSize(minWidth = 20.dp)
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}
