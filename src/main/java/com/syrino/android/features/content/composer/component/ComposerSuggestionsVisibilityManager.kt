/*
 * Adapter that lets the spyglass mention library show, hide and query suggestions through the
 * composer model's optional callbacks.
 */
package com.syrino.android.features.content.composer.component

import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager

/**
 * Bridges the spyglass suggestions visibility interface to the composer model callbacks, so either
 * suggestion list can be toggled by the same signal.
 */
class ComposerSuggestionsVisibilityManager(private val composer: ComposerComponent) : SuggestionsVisibilityManager
{
    override fun displaySuggestions(display: Boolean) {
        // Both callbacks get the same flag, and a null callback is skipped without error.
        composer.model.onToggleMentions?.accept(display)
        composer.model.onToggleHashtags?.accept(display)
    }

    override fun isDisplayingSuggestions(): Boolean {
        // Reports false when no toolbar callback is set.
        return composer.model.isShowingToolbarMenu?.run() ?: false
    }
}
