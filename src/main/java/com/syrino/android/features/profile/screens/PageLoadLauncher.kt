/*
 * Callback that starts a page-load coroutine in the given scope with the given strategy, choosing
 * the loader by screen kind.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PageLoadLauncher(
    private val scope: CoroutineScope,
    private val strategy: PageLoadStrategy,
    private val screen: Screen,
) : () -> Unit {
    // Selects which page-load coroutine gets launched
    enum class Screen {
        Person,
        Common,
        ProfileEdit
    }

    /**
     * Each call launches a new coroutine and keeps no Job, so repeated calls can overlap.
     */
    override fun invoke() {
        when (screen) {
            // Person and ProfileEdit both use fetchMoreCoroutine; only Common uses
            // loadMoreCoroutine.
            Screen.Person -> scope.launch { fetchMoreCoroutine(strategy) }
            Screen.Common -> scope.launch { loadMoreCoroutine(strategy) }
            Screen.ProfileEdit -> scope.launch { fetchMoreCoroutine(strategy) }
        }
    }
}
