/*
 * Feed card built from FeedData that gives access to its prompt set and list of prompts. The
 * companion's create picks the concrete card subclass from the first prompt's type string. The
 * accessors read through feedData on every call, so removePrompt changes what they return
 * afterwards.
 */
package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.PromptSetData
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.features.feed.models.FeedCard

open class PromptSetCard(feedData: FeedData) : FeedCard(feedData) {
    companion object {
        fun empty(feedData: FeedData = FeedData()): PromptSetCard =
            PromptSetCard(feedData)

        /**
         * An unrecognised or missing type string, such as "poll", falls back to a plain
         * PromptSetCard built from the same feed data.
         */
        fun create(feedData: FeedData): PromptSetCard =
            when (feedData.firstPrompt.type) {
                "profile_builder" -> ZenmeBexSetCard(feedData)
                "advertisement" -> AdvertisementCard(feedData)
                "discovery" -> DiscoveryCard(feedData)
                "suggested_members" -> FaceExplorerCard(feedData)
                else -> empty(feedData)
            }
    }

    /**
     * Read once at construction, so removing prompts later does not change this value.
     */
    val firstPrompt: PromptData = feedData.firstPrompt

    fun getPromptAt(position: Int): PromptData {
        // The promptSetSize check is redundant after hasMultiplePrompts. Out-of-range positions,
        // for example 3 in a three-prompt list, return an empty PromptData instead of throwing.
        if (!hasMultiplePrompts() || promptSetSize == 0) return PromptData()
        return if (position in 0..prompts.lastIndex) prompts[position] else PromptData()
    }

    val promptSet: PromptSetData
        get() = feedData.promptSet

    val promptSetSize: Int
        get() = prompts.size

    val prompts: List<PromptData>
        get() = promptSet.prompts

    /**
     * Despite its name, this is also true for a single prompt, so a one-prompt set satisfies both
     * this and hasSinglePrompt.
     */
    fun hasMultiplePrompts(): Boolean = promptSet.isNotEmpty() && prompts.isNotEmpty()

    fun hasSinglePrompt() = promptSetSize == 1

    /**
     * Removes every prompt whose id matches, directly in the list held by promptSet. Returns true
     * only if at least one was removed.
     */
    fun removePrompt(promptId: String) =
        (prompts as MutableList<PromptData>).removeAll { it.id == promptId }
}
