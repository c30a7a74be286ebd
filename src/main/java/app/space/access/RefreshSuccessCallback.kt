package app.space.access

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import java.io.Serializable

/**
 * Runs once a fetched space has finished its post-fetch work: caches the space, then hands it to
 * the handler, as the plain fetch path does.
 */
class RefreshSuccessCallback(
    val space: Space,
    val handler: MNConsumer<Space>,
) : MNAction, Serializable {
    override fun runThrows() {
        // The space is cached before the handler runs, so code reached from the handler finds it
        // in the cache.
        Spaces.cache(space)
        handler.accept(space)
    }
}
