package app.search.bindings

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.components.SearchResultSpacePageComponent

/**
 * Opens the space of a [SearchResultSpacePageComponent] search result.
 */
class SpacePageLoader(val component: SearchResultSpacePageComponent) {

    /**
     * The space id comes from the result's space tag, and the "space_page" page is shown on top
     * of the space.
     */
    suspend fun load() {
        MBApplication.navigationBus.send(
            NavigateToSpace(
                spaceId = component.model.postData.spaceTag.id,
                showOnTop = "space_page"
            )
        )
    }
}
