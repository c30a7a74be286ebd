/*
 * Suspending wrapper that renders the loading component once through renderAndPopulate.
 */
package app.dispatch5

import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent

suspend fun renderLoadingCoroutine(component: LiveBroadcastLoadingComponent) {
    component.renderAndPopulate()
}
