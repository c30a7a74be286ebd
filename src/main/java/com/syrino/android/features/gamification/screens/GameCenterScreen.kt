@file:JvmName("GameCenterScreenKt")

package com.syrino.android.features.gamification.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.components.ReceivedGiftItem
import com.syrino.android.features.gamification.models.GameCenterScreenModel
import com.syrino.android.features.gamification.models.ReceivedGiftItemModel
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.utils.sendNavigationCommand

/**
 * What tapping a part of the member's own game center does, by part: the gifts open the member's
 * received gifts, the name opens the member's profile.
 */
@JvmField
val mappings: Map<String, () -> Unit> = mapOf(
    "gifts" to { ReceivedGiftsFragment.createForCurrentUser().show() },
    "profile" to { sendNavigationCommand(NavigateToProfile()) },
)

/**
 * The member's game center: a placeholder while the person loads, an error with a retry when
 * the person or their supplemental data fails, else the content and the visibility note.
 */
@Composable
fun GameCenterScreen(
    model: GameCenterScreenModel,
    contentPadding: PaddingValues = PaddingValues(),
    personState: PersonState,
    supplementalDataState: SupplementalDataState,
    onRetry: () -> Unit = {},
) {
    // The padding wraps every state, so the error, the content and the spinner all stay inside
    // contentPadding.
    Box(Modifier.fillMaxSize().padding(contentPadding)) {
        when {
            // An error in either load wins, so the retry shows even while the other load is still
            // pending.
            personState is PersonState.Error || supplementalDataState is SupplementalDataState.Error ->
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    TextComponent(
                        TextModel(MNString.fromStringRes(R.string.game_center_load_failed), textColor = MNTheme.colors.textSecondary),
                        MNTheme.newTypography.labelLargeBold,
                    )
                    TextComponent(
                        TextModel(MNString.fromStringRes(R.string.game_center_retry), textColor = MNTheme.colors.textLink),
                        MNTheme.newTypography.labelLargeBold,
                        Modifier.padding(MNTheme.spaces.spacing200),
                        onClick = onRetry,
                    )
                }
            // Content needs both loads to have succeeded. Every other mix, such as one success and
            // one still loading, falls through to the spinner.
            personState is PersonState.Success && supplementalDataState is SupplementalDataState.Success ->
                Column {
                    GameCenterContent(personState.person, model.receivedGifts)
                    // The visibility note appears only with the content, below the gifts.
                    visibilitySection(model.isVisibleToOthers)
                }
            else -> gameCenterContent()
        }
    }
}

/** The loading placeholder of the game center. */
@Composable
fun gameCenterContent() {
    Box(Modifier.fillMaxSize()) {
        // The spinner is centred in the whole padded area, not at the top.
        CircularProgressIndicator(Modifier.align(Alignment.Center), color = MNTheme.colors.iconMuted)
    }
}

/** The person's summary above the gifts they received, with a way to all of them when there are any. */
@Composable
fun GameCenterContent(person: Person, items: List<ReceivedGiftItemModel>) {
    Column(Modifier.fillMaxWidth()) {
        personSummary(person)
        // The header and the see-all link both depend on there being gifts. With an empty list
        // only the summary shows.
        personList(person, items.isNotEmpty(), items.isNotEmpty(), items)
    }
}

/** The person's name, then their points balance and the number of gifts they received. */
@Composable
fun personSummary(person: Person) {
    val summary = person.gamificationSummary
    Column(Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200)) {
        // getValue throws when the key is absent, so "profile" must stay a key of mappings.
        TextComponent(
            TextModel(MNString.fromString(person.fullName), textColor = MNTheme.colors.textPrimary),
            MNTheme.newTypography.labelLargeBold,
            onClick = mappings.getValue("profile"),
        )
        Row(Modifier.fillMaxWidth().padding(top = MNTheme.spaces.spacing150)) {
            statRowItem(
                MNString.fromStringRes(R.string.game_center_points),
                MNString.fromString(summary.pointsBalance.toString()),
                R.drawable.ic_points,
                MNTheme.colors.iconWarning,
            )
            // The gifts figure is the total over all definitions, so counts of 2 and 3 show 5. An
            // empty map shows 0.
            statRowItem(
                MNString.fromStringRes(R.string.game_center_gifts),
                MNString.fromString(summary.giftCountByDefinitionId.values.sum().toString()),
                R.drawable.ic_gift,
                MNTheme.colors.iconSuccess,
            )
        }
    }
}

/** One stat, taking an equal share of the row: its tinted icon, its value and its label. */
@JvmName("statRowItem")
@Composable
fun RowScope.statRowItem(label: MNString, value: MNString, @DrawableRes iconRes: Int, tint: Color) {
    // weight(1f) on each stat splits the row equally, so two stats take half the width each.
    Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
        IconComponent(IconModel(iconRes, tint, label))
        Column(Modifier.padding(start = MNTheme.spaces.spacing100)) {
            TextComponent(TextModel(value, textColor = MNTheme.colors.textPrimary), MNTheme.newTypography.labelLargeBold)
            TextComponent(TextModel(label, textColor = MNTheme.colors.textTertiary), MNTheme.newTypography.labelSmallBold)
        }
    }
}

/** Tells the member whether other members can see their game center. */
@Composable
fun visibilitySection(visible: Boolean) {
    TextComponent(
        TextModel(
            MNString.fromStringRes(if (visible) R.string.game_center_visible else R.string.game_center_hidden),
            textColor = MNTheme.colors.textSecondary,
        ),
        MNTheme.newTypography.labelSmallBold,
        Modifier.padding(MNTheme.spaces.spacing200),
    )
}

/**
 * The gifts [person] received, under a header when [showHeader], and with a link to all of the
 * member's received gifts when [showFooter].
 */
@Composable
fun personList(person: Person, showHeader: Boolean, showFooter: Boolean, items: List<ReceivedGiftItemModel>) {
    Column(Modifier.fillMaxWidth()) {
        if (showHeader) {
            TextComponent(
                TextModel(MNString.fromStringRes(R.string.received_gifts_title), textColor = MNTheme.colors.textPrimary),
                MNTheme.newTypography.labelLargeBold,
                Modifier.padding(horizontal = MNTheme.spaces.spacing200),
            )
        }
        // Every item passed is composed at once, because this is a plain Column and not a lazy
        // list.
        items.forEach { ReceivedGiftItem(it) }
        if (showFooter) {
            // The link runs the "gifts" entry of mappings, which opens the received gifts of the
            // current user. getValue throws if that key is gone.
            TextComponent(
                TextModel(MNString.fromStringRes(R.string.game_center_see_all), textColor = MNTheme.colors.textLink),
                MNTheme.newTypography.labelSmallBold,
                Modifier.padding(MNTheme.spaces.spacing200),
                onClick = mappings.getValue("gifts"),
            )
        }
    }
}
