/*
 * Asks the given page load strategy for its next page through fetchMore.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy

internal suspend fun fetchMoreCoroutine(strategy: PageLoadStrategy) {
    strategy.fetchMore()
}
