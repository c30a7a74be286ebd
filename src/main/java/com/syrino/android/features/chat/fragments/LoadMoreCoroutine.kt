package com.syrino.android.features.chat.fragments

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.ui.components.AvatarBarModel

// Fetches the next page of members and refreshes the avatar bar on success.
suspend fun loadMoreCoroutine(
    presence: MemberPresence,
    model: AvatarBarModel,
) {
    when (presence.nextPageLoadStrategy.fetchMore()) {
        is PageLoadResult.Success -> {
            // Only success redraws the bar; every result ends idle so later loads can start.
            model.markDirty()
            model.markIdle()
        }
        is PageLoadResult.Error -> model.markIdle()
        PageLoadResult.NoOp -> model.markIdle()
    }
}
