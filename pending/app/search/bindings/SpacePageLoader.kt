package app.search.bindings

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.components.SearchResultSpacePageComponent

/**
 * Opens the space of a [SearchResultSpacePageComponent] search result.
 */
class SpacePageLoader(val component: SearchResultSpacePageComponent) {

    /**
     * The space id comes from the result's space tag, and the navigation is tagged with the
     * "space_page" source.
     */
    suspend fun load() {
        MBApplication.navigationBus.send(
            NavigateToSpace(
                spaceId = component.model.postData.spaceTag.id,
                source = "space_page"
            )
        )
    }
}
