/*
 * Holds the option menu's state and callbacks for the component, and can load menu options from
 * the network. Assigning menuData marks it dirty, so the component rebuilds its pages on the next
 * populate and then calls markDynamicMenuOptionsClean.
 */
package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.MenuOptionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

class ComposerToolbarOptionMenuModel
    : BaseComponentModel<ComposerToolbarOptionMenuModel>()
{
    var showUndoOption = false
    var onUndoClick: MNAction? = null
    var onEventOptionClick: MNConsumer<String?>? = null
    var resetMenuOnEventClick = true
    var menuData: List<MenuOptionData>? = null
        set(value) {
            // Any assignment marks the menu dirty, even when it is the same list or null. A null
            // value is never built, so the flag stays set until a later non-null build.
            isDynamicMenuOptionsDirty = true
            field = value
        }
    var isDynamicMenuOptionsDirty = false
        private set

    fun markDynamicMenuOptionsClean() {
        isDynamicMenuOptionsDirty = false
    }

    /**
     * Fetches the text enhancement options and makes them the menu; a failed fetch is logged and
     * leaves the menu as it was.
     */
    suspend fun loadMenuData() {
        // Suspends until one of the two callbacks resumes it. The error callback resumes with null
        // instead of throwing.
        val options = suspendCancellableCoroutine<List<MenuOptionData>?> { continuation ->
            NetworkPresenter.getTextEnhancementTypes(
                null,
                MNConsumer { result -> continuation.resume(result.items) },
                MNConsumer { error ->
                    Timber.w(error)
                    continuation.resume(null)
                }
            )
        }
        // A null result, whether from an error or from null items, leaves both menuData and the
        // dirty flag untouched.
        options?.let { menuData = it }
    }
}
