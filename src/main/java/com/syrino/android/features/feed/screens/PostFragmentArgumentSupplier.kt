/*
 * Supplies one of PostFragment's arguments, chosen by index. Index 0 returns the draft repository
 * key, defaulting to an empty string. Index 1 returns the current post card, defaulting to a
 * PostCard over empty FeedData. Any other index returns the navigate-after-creation flag,
 * defaulting to false.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.data.json.FeedData
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.models.PostCard

class PostFragmentArgumentSupplier(private val fragment: PostFragment, private val index: Int) : () -> Any? {
    override fun invoke(): Any {
        with(fragment) {
            return when (index) {
                0 -> getArgumentSafe("draft_repository_key", String.empty())
                1 -> getArgumentSafe("current_post_card", PostCard(FeedData()))
                else -> getArgumentSafe("navigate_after_creation", false)
            }
        }
    }
}
