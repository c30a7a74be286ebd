package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composer
import app.compose.runComposable
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.resolveString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle

/**
 * Footer of the person's events section: a button that opens the list of all the person's events.
 */
class PersonEventsRow(
    @JvmField val person: Person
) : Function2<Composer, Int, Unit> {
    /**
     * Runs as a composable lambda: the composer and the change bits come from the caller.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when the change bits report nothing changed and the composer allows skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.runComposable {
                // Opens the events list for this row's own person, not for any person read at tap
                // time.
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = resolveString(R.string.person_see_all_events),
                        onClick = { FragmentNavigator.showProfileEvents(person) },
                    ),
                    style = SimpleTertiaryButtonStyle(SimpleButtonSize.Small),
                )
            }
        }
    }
}
