package com.syrino.android.features.events.components.minieventcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.clippableBackground
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.dordador.DordaDorSize
import com.syrino.android.features.events.components.dordador.DordaDorComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZonedDateTime

/**
 * A mini event card built from an [Event], wrapped in [MNTheme]
 * @param event The event to display
 * @param modifier Optional modifier for customizing the card
 */
@Composable
fun MiniEventCardComponent(
    event: Event,
    modifier: Modifier = Modifier
)
{
    // The theme is scoped to the event's space so the card picks up that space's colors and
    // spacing rather than the enclosing theme.
    MNTheme(themeDataProvider = { event.spaceTag.overrideTheme })
    {
        MiniEventCardComponent(
            eventDate = event.eventStart,
            rsvpResponse = event.response,
            isAllDay = event.isAllDay,
            eventTitle = event.title,
            modifier = modifier
        )
    }
}

/**
 * A card component that displays a date/time tile alongside event info
 * @param eventDate The date/time to display in the date tile
 * @param rsvpResponse The user's RSVP response shown in the date tile
 * @param isAllDay Passed on when formatting the date/time text
 * @param eventTitle The event title shown below the date/time text
 * @param modifier Optional modifier for customizing the card
 */
@Composable
fun MiniEventCardComponent(
    eventDate: ZonedDateTime,
    rsvpResponse: RsvpResponse,
    isAllDay: Boolean,
    eventTitle: String,
    modifier: Modifier = Modifier
)
{
    // Read once so the row, tile spacing and date text share the same resolved theme values.
    val theme = MNTheme

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clippableBackground(
                backgroundColor = theme.colors.fill,
                shape = RoundedCornerShape(theme.radii.small)
            )
            .then(modifier)
            .padding(theme.spaces.spacing100)
            .semantics {
                // Fixed test tag for UI tests; renaming it breaks any test that looks the card up
                // by this string.
                testTag = "MiniEventCard"
            }
    )
    {
        DordaDorComponent(
            eventDate,
            rsvpResponse,
            DordaDorSize.Default
        )
        // Fixed gap between the date tile and the text column.
        Spacer(modifier = Modifier.width(theme.spaces.spacing200))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        )
        {
            TextComponent(
                model = TextModel(
                    text = eventDate.formatSmartDateTimeShort(context = LocalContext.current, isAllDay),
                    textColor = theme.colors.textSecondary
                ),
                style = theme.newTypography.labelMedium,
                modifier = Modifier
                    .padding(bottom = theme.spaces.spacing050)
                    .semantics {
                        testTag = "EventMiniCardDateTime"
                    }
            )
            TextComponent(
                model = TextModel(
                    text = eventTitle.toMNString(),
                    textColor = theme.colors.textPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                ),
                style = MNTheme.newTypography.body,

                )
        }
    }
}
