package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import app.compose.runComposable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent

/**
 * Card content listing up to three of the person's events under a title.
 */
class PersonEventsSection(
    @JvmField val person: Person
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skips only when no parameter changed and the composer allows skipping; otherwise the
        // whole body recomposes.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress())
                traceEventStart(-51860373, changed, -1, "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous> (PersonScreen.kt:1060)")
            val title = MNString.fromStringRes(R.string.person_attended_events)
            // At most three events are passed, so a longer list still shows only the first three;
            // an empty list passes an empty list. Each event is a mini card; the footer opens the
            // whole list.
            composer.runComposable {
                FlowRowWithTitle(
                    title,
                    null,
                    person.eventsList.take(3),
                    { event: Event -> MiniEventCardComponent(event) },
                    { PersonEventsRow(person).invoke(currentComposer, 0) },
                )
            }
            // Trace end must pair with the start above, so both sit under the same trace check.
            if (isTraceInProgress())
                traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
