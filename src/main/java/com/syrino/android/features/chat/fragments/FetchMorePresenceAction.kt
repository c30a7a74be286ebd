/*
 * Fetches the next page of member presence and reports the outcome. A success hands the loaded
 * count to the fragment's memberPresenceFetchNextOnSuccess consumer, while an error or a no-op
 * marks the avatar bar model idle.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.ui.components.AvatarBarModel
import kotlinx.coroutines.CoroutineScope

class FetchMorePresenceAction(
        private val presence: MemberPresence,
        private val fragment: BaseConversationDetailFragment,
        private val model: AvatarBarModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val pageLoadResult = presence.nextPageLoadStrategy.fetchMore()) {
            is PageLoadResult.Success -> {
                fragment.memberPresenceFetchNextOnSuccess.accept(
                        pageLoadResult.count
                )
            }
            is PageLoadResult.Error -> {
                // The error is not passed on; the model is only returned to idle.
                model.markIdle()
            }
            PageLoadResult.NoOp -> { model.markIdle() }
        }
    }

}
