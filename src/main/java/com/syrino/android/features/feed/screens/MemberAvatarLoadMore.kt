/*
 * Fetches the next page of member presence and marks the avatar bar idle on every outcome.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.ui.components.AvatarBarModel

internal class MemberAvatarLoadMore(
    private val presence: MemberPresence,
    private val model: AvatarBarModel
) {
    suspend fun load() {
        when(presence.nextPageLoadStrategy.fetchMore()){
            is PageLoadResult.Success -> {
                // Only a successful fetch marks the model dirty before idling. Errors and no-ops
                // only set it idle.
                model.markDirty()
                model.markIdle()
            }
            is PageLoadResult.Error -> model.markIdle()
            PageLoadResult.NoOp -> model.markIdle()
        }
    }
}
