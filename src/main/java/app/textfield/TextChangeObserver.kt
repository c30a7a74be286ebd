package app.textfield

import androidx.compose.runtime.snapshotFlow
import app.dispatch5.DispatchingLambda
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Observes the snapshot value for the model and forwards the latest one to [TextChangeCollector]. */
class TextChangeObserver(
    private val model: TextFieldModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends for as long as the scope stays active; the scope argument itself is not used.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running collector when a newer value arrives, so only the
        // latest text is sure to be forwarded.
        // Case 7 reads the model's text, so the flow's values are CharSequences.
        @Suppress("UNCHECKED_CAST")
        snapshotFlow(DispatchingLambda(model, 7) as () -> CharSequence)
            .collectLatest(TextChangeCollector(model))
    }
}
