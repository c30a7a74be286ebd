/*
 * Draws a streak as a count over a row of day markers. StreaksComponent shows the number from
 * StreaksComponentModel.currentStreak and then one StreakDay per entry in the model's days.
 * StreakDay colours each marker by whether that day was completed. previewModel is sample data for
 * previews.
 */
package com.syrino.android.features.gamification.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.data.StreakDayData
import com.syrino.android.features.gamification.models.StreaksComponentModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** A week in which the member kept the streak for the last four days; the previews show it. */
internal val previewModel: List<StreakDayData> = listOf(
    StreakDayData("M", false),
    StreakDayData("T", true),
    StreakDayData("W", false),
    StreakDayData("T", true),
    StreakDayData("F", true),
    StreakDayData("S", true),
    StreakDayData("S", true),
)

/**
 * The current streak count above one marker per day, spread over the full width.
 */
@Composable
fun StreaksComponent(model: StreaksComponentModel) {
    // The column fills the width so that the row of days below can spread across all of it.
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
        // With previewModel the count is 4: the last four days are completed, and Wednesday's miss
        // stops the count before Tuesday.
        TextComponent(
            model = TextModel(
                text = MNString.fromString(model.currentStreak.toString()),
                textColor = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.newTypography.labelLargeBold,
        )
        // Separates the count from the row of markers.
        Spacer(Modifier.size(MNTheme.spaces.spacing100))
        // SpaceEvenly leaves equal gaps around each marker, so seven days or fewer all stay evenly
        // spaced.
        Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
            // Markers are drawn in list order, left to right, so the oldest day is leftmost.
            model.days.forEach { StreakDay(it) }
        }
    }
}

/**
 * One day: a dot filled with the success colour when the day was completed, and its label.
 */
@Composable
fun StreakDay(day: StreakDayData) {
    // Centers the label under its dot.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The dot is clipped to a circle before the background is drawn, so the fill is round;
        // with the order reversed, the fill would be drawn square.
        Spacer(
            Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(if (day.isCompleted) MNTheme.colors.fillSuccess else MNTheme.colors.fillSecondary)
        )
        // Small gap between dot and label.
        Spacer(Modifier.size(MNTheme.spaces.spacing050))
        // The label is shown as given, for example "M", with no formatting.
        TextComponent(
            model = TextModel(
                text = MNString.fromString(day.label),
                textColor = MNTheme.colors.textTertiary,
            ),
            style = MNTheme.newTypography.labelSmallBold,
        )
    }
}
