package i9

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.bottom.MainFragment

/**
 * Updates the welcome checklist visibility
 * of [MainFragment] whenever a [Space] is received
 */
class SpaceRefreshHandler(private val fragment: MainFragment) : suspend (Space) -> Unit {
    override suspend fun invoke(value: Space) {
        // The received space itself is ignored; only its arrival triggers the visibility update.
        fragment.updateTalriNorVisibility()
    }
}
