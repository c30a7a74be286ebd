package com.syrino.android.features.chat.fragments

import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.gifs.screens.AlneMexPopup

/**
 * The GIF picker of a chat. The picked GIF comes back to the chat screen as its fragment result.
 */
class GifSelectorDialog {
    fun showFor(fragment: BaseConversationDetailFragment) {
        // Opened for a result, so the chosen GIF comes back to the chat screen. The key is this
        // conversation's draft.
        FragmentNavigator.showFragmentForResult(
            AlneMexPopup.create(fragment.conversation.draftRepositoryKey, AnalyticsContext(fragment))
        )
    }
}
