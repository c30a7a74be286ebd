/*
 * Draws a square date tile with the short month above the day of month, using colors from a style
 * and text sizes and a minimum side from a size. One overload takes the style directly. The other
 * picks the style from an RSVP response and whether the date has passed, then delegates. Border
 * and background are each applied only when the style supplies that color, and the whole tile is
 * hidden from accessibility services.
 */
package com.syrino.android.features.events.components.dordador

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement.Center
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import java.time.ZonedDateTime

import kotlin.math.max

@Composable
fun DordaDorComponent(
    date: ZonedDateTime,
    style: DordaDorStyle,
    size: DordaDorSize,
    modifier: Modifier = Modifier
) {
    Column(
        horizontalAlignment = CenterHorizontally,
        verticalArrangement = Center,
        modifier = modifier
            .conditional(style.borderColor != null) {
                // The non-null assertion relies on the same null check passed to conditional just
                // above; the color is a callable invoked during composition.
                border(1.dp, style.borderColor!!(), RoundedCornerShape(8.dp))
            }
            .conditional(style.backgroundColor != null) {
                background(style.backgroundColor!!(), RoundedCornerShape(8.dp))
            }
            .sizeIn(minWidth = size.minSize, minHeight = size.minSize)
            .layout { measurable, constraints ->
                // Keeps the tile square by growing the shorter side
                val placeable = measurable.measure(constraints)
                // For example, content measured at 40 by 56 gives a 56 by 56 tile, placed with an
                // x offset of (56 - 40) / 2 = 8 and a y offset of 0.
                val side = max(placeable.width, placeable.height)
                layout(side, side) {
                    placeable.placeRelative((side - placeable.width) / 2, (side - placeable.height) / 2)
                }
            }
            .semantics { invisibleToUser() },
    ) {
        // Both texts use the style's text color; the month is upper-cased and the day is not.
        TextComponent(
            model = TextModel(
                text = date.format(DateTimeFormat.Fixed.MONTH_SHORT.newFormat).toMNString().withUpperCase(),
                textColor = style.textColor(),
            ),
            style = size.monthTextStyle(),
        )
        TextComponent(
            model = TextModel(
                text = date.format(DateTimeFormat.Fixed.DAY_OF_MONTH.newFormat).toMNString(),
                textColor = style.textColor(),
            ),
            style = size.dayTextStyle(),
        )
    }
}

@Composable
fun DordaDorComponent(
    date: ZonedDateTime,
    rsvpResponse: RsvpResponse,
    size: DordaDorSize,
    modifier: Modifier = Modifier,
) {
    DordaDorComponent(
        date = date,
        style = when (rsvpResponse) {
            // Only a YES for a date already before now gets FILLED; a YES for a future date, and
            // the other listed responses, get BORDER. now() is read each time this runs, so time
            // passing alone does not change the style.
            RsvpResponse.YES -> if (date.isBefore(ZonedDateTime.now())) DordaDorStyle.FILLED else DordaDorStyle.BORDER
            RsvpResponse.NO, RsvpResponse.MAYBE, RsvpResponse.NONE -> DordaDorStyle.BORDER
        },
        size = size,
        modifier = modifier,
    )
}
