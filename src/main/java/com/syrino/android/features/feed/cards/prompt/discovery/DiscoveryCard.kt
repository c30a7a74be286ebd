/*
 * Prompt set card subclass that create returns for prompts of type "discovery".
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

class DiscoveryCard(feedData: FeedData)
    : PromptSetCard(feedData) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()) = DiscoveryCard(feedData)
    }
}
