/*
 * Same as fetchMoreCoroutine: calls fetchMore on the given strategy.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy

internal suspend fun loadMoreCoroutine(strategy: PageLoadStrategy) {
    strategy.fetchMore()
}
