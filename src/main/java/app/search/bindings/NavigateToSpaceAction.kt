package app.search.bindings

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.components.SearchResultEventPageComponent

/**
 * Sends navigation to the model's space, with its "event_page" shown on top; suspends while
 * sending on the bus.
 */
suspend fun SearchResultEventPageComponent.navigateToSpace(){
  MBApplication.navigationBus.send(NavigateToSpace(model.spaceId, showOnTop = "event_page"))
}
