package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The person's badge bar; tapping a badge or the overflow opens the person's badge list.
 */
@Composable
internal fun BadgeBarContent(
    badgeBarModel: BadgeBarModel,
    scope: CoroutineScope,
    person: Person,
) {
    // A badge tap and an overflow tap open the same list, each in a new coroutine in [scope], so
    // two quick taps navigate twice.
    BadgeBarComponent(
        model = badgeBarModel,
        onBadgeTapped = { scope.launch { BadgeListNavigator(person).navigate() } },
        onOverflowTapped = { scope.launch { BadgeListNavigator(person).navigate() } },
    )
}
