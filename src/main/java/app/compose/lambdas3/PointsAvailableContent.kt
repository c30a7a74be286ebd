/*
 * Lays out a centered column: a row with the gift icon and the post-gift balance number, and the
 * available label under it. Both the number and the label colour come from the person's points
 * balance minus the gift cost.
 */
package app.compose.lambdas3

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.lambdas.ComposeLambda
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer025
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The sender's points after the gift: the points icon beside the new balance, which animates when
 * it changes, over the "available" label.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun PointsAvailableContent(person: Person, pointsCost: Int) {
    val theme = MNTheme
    Column(
        modifier = Modifier.padding(theme.spaces.spacing300, theme.spaces.spacing150),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is tinted with the theme button colour and has an empty description string.
            IconComponent(IconModel(R.drawable.ic_gift, theme.colors.theme.buttonColor, MNString.EMPTY))
            HorizontalSpacer025()
            // The balance shown is clamped at zero after the cost is taken off. For example a
            // balance of -5 with cost 10 shows 0, and 30 with cost 10 shows 20.
            val tmp = (person.gamificationSummary.pointsBalance - pointsCost).coerceAtLeast(0)
            // AnimatedContent is keyed on this string, so a change in the balance text starts the
            // transition, while a recomposition with the same number does not.
            val newBalance = tmp.toString()
            // The transition spec is remembered, so AnimatedContent gets the same instance on
            // every recomposition instead of a new object each time.
            val transitionSpec = remember { ComposeLambda(18) }
            AnimatedContent(
                newBalance,
                transitionSpec = transitionSpec as AnimatedContentTransitionScope<String>.() -> ContentTransform,
                label = String.empty(),
            ) { balance ->
                TextComponent(TextModel(balance.toMNString()), theme.newTypography.heading3)
            }
        }
        // The colour check uses the unclamped difference, so a shortfall still shows. A balance of
        // 5 with cost 10 gives -5: the number reads 0 and the label takes the warning colour.
        // Spending exactly 10 from 10 gives 0 and keeps the tertiary colour.
        val balanceAfter = person.gamificationSummary.pointsBalance - pointsCost
        val availableColor = if (balanceAfter >= 0) theme.colors.textTertiary else theme.colors.textWarning
        TextComponent(
            TextModel(MNString.fromStringRes(R.string.points_available_label), textColor = availableColor),
            theme.newTypography.labelMedium,
        )
    }
}
