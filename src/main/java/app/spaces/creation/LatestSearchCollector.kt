/*
 * Cancels any earlier search and launches a new SearchDebounceAction for the latest text, keeping
 * the running job in a reference shared across calls.
 */
package app.spaces.creation

import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LatestSearchCollector(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val model: SpaceSelectionModel,
) {
    suspend operator fun invoke(text: CharSequence) {
        // Null on the first call; after that, the previous query's search is cancelled before the
        // newer one is launched.
        jobRef.element?.cancel(CancellationException())
        jobRef.element = scope.launch(
            block = SearchDebounceAction(model, text),
        )
    }
}
