package app.events.list

import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventListCardBinding
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent

// caseIndex 0 binds the card layout; any other index resolves a dimension resource
class EventListCardLazy(
    val component: EventListCardComponent,
    val caseIndex: Int,
) : () -> Any? {
    /**
     * Any caseIndex other than 0 falls to the dimension branch, so an unexpected index never
     * fails; it quietly returns a dimension.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> ComponentEventListCardBinding.bind(component.rootView)
        else -> component.resolveDimen(R.dimen.event_list_card_height)
    }
}
