/*
 * Applies an event by kind. Kind 0 fills a DordaDorView and returns Unit; other kinds return a
 * copy of Indicators with this event as upcomingEvent.
 */
package app.search.bindings

import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.ui.views.DordaDorView

class SearchEventBinder(val event: Event, val kind: Int): (Any) -> Any {
  override fun invoke(p1: Any): Any {
    when (kind) {
      0 -> (p1 as DordaDorView).populateFromModel(event.getDordaDorModel(true))
      1 -> return (p1 as Indicators).copy(upcomingEvent = event)
      else -> return (p1 as Indicators).copy(upcomingEvent = event)
    }
    return Unit
  }
}
