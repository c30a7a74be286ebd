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
        snapshotFlow(DispatchingLambda(model, 7))
            .collectLatest(TextChangeCollector(model))
    }
}
