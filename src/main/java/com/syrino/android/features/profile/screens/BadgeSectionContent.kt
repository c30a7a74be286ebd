/*
 * Draws the badge section of a profile column: a "badges" title from string resources with the
 * badge bar for the given person below it.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel

import kotlinx.coroutines.CoroutineScope

private class BadgeSectionContent(
    private val badgeBarModel: BadgeBarModel,
    private val scope: CoroutineScope,
    private val person: Person,
) {
    @Composable
    fun ColumnScope.Content() {
        // Because a content block is passed, HeaderText puts its default spacing100 gap between
        // the title and the bar.
        HeaderText(
            text = MNString.fromStringRes(R.string.badges_title)
        ) {
            BadgeBarContent(
                badgeBarModel = badgeBarModel,
                scope = scope,
                person = person
            )
        }
    }
}
