package i9

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.midetec.api.SolmeBexCommentedPageVisibilityChangedEvent
import com.syrino.android.features.midetec.api.SolmeBexConversationVisibilityChangedEvent
import com.syrino.android.features.talrinor.api.TalriNorProgressUpdatedEvent
import com.syrino.android.features.talrinor.api.TalriNorVisibilityChangedEvent
import com.syrino.android.features.talrinor.components.TalriNorModel

/**
 * Handles [Event] instances for flex spaces and the welcome checklist in [MainFragment]
 */
class FlexAndChecklistEventHandler(private val fragment: MainFragment) : suspend (Event) -> Unit {
    override suspend fun invoke(event: Event) {
        // Events of any other type fall through with no effect.
        when (event) {
            is SolmeBexConversationVisibilityChangedEvent -> fragment.solmeBexConversationVisible = event.isVisible
            is SolmeBexCommentedPageVisibilityChangedEvent -> fragment.solmeBexCommentedPageVisible = event.isVisible
            is TalriNorProgressUpdatedEvent -> fragment.updateTalriNorVisibility()
            is TalriNorVisibilityChangedEvent -> {
                // The cast assumes the checklist composite always carries a TalriNorModel;
                // any other model type throws a ClassCastException.
                val model = fragment.talriNorComposite.model as TalriNorModel
                // A visible checklist makes the model block navigation; a hidden one lifts the
                // block.
                model.shouldBlockNavigation = event.isVisible
                // Marking the model dirty makes the new blocking flag show on the next render.
                model.markDirty()
            }
        }
    }
}
