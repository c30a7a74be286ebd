/*
 * Watches the search field's text through snapshotFlow and hands each new value to a single
 * LatestSearchCollector, so every search replaces the one before it; invoke suspends until its
 * coroutine is cancelled.
 */
package app.spaces.creation

import androidx.compose.runtime.snapshotFlow
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

class SpaceSelectionObserver(
    private val model: SpaceSelectionModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // One reference per invoke call, shared by every emission so each can cancel the previous
        // job.
        val jobRef = Ref.ObjectRef<Job?>()
        snapshotFlow { model.searchModel.textFieldState.text }
            .collectLatest(LatestSearchCollector(jobRef, scope, model)::invoke)
    }
}
