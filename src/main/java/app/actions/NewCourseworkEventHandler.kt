/*
 * Reacts to app events on behalf of a table-of-contents fragment. A new-coursework event for the
 * fragment's own space refreshes the fragment and sets that space's new-coursework indicator to
 * false. Events for other spaces, and every other event type, are ignored.
 */
package app.actions

import com.syrino.android.app.events.Event
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.midetec.api.NewCourseworkAvailableEvent
import com.syrino.android.features.indicators.api.IndicatorsRepository

class NewCourseworkEventHandler(
    private val fragment: TableOfContentsFragment
) {
    suspend fun handle(event: Event) {
        when(event) {
            is NewCourseworkAvailableEvent -> {
                if (event.spaceId == fragment.space.id) {
                    fragment.refresh(true)
                    IndicatorsRepository.updateNewCourseworkIndicator(fragment.space.id, false)
                }
            }
            else -> {}
        }
    }
}
