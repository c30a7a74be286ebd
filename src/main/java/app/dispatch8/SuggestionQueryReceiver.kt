/*
 * Handles mention and hashtag queries typed into one of two editors, picked by kind. Kind 0 drives
 * a ComposerComponent through its model callbacks, and any other kind drives a
 * ComposerBarComponent through its suggestions handler. Each call first stores the query token on
 * the draft. It then decides whether the token is a mention, a hashtag or neither, and toggles or
 * schedules suggestions to match. The returned list is always empty.
 */
package app.dispatch8

import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * target must be a ComposerComponent when kind is 0 and a ComposerBarComponent otherwise, or the
 * cast in onQueryReceived throws.
 */
class SuggestionQueryReceiver(private val target: BaseComponent<*, *>, private val kind: Int) : QueryTokenReceiver {
    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        when (kind) {
            0 -> {
                val composerComponent = target as ComposerComponent
                (composerComponent.getModel() as ComposerComponentModel).draftPost.suggestionsQuery = queryToken
                // Mentions are checked before hashtags, so a token the model counts as both is
                // handled as a mention.
                if (composerComponent.getModel().isQueryTokenAtMention() && composerComponent.getModel().supportAtMentions) {
                    (composerComponent.getModel() as ComposerComponentModel).onToggleMentions?.accept(true)
                    composerComponent.getModel().onTextEdited?.run()
                } else if (composerComponent.getModel().supportHashtags
                        && composerComponent.getModel().isQueryTokenHashtag()) {
                    val hashtagTextMatcher = StringUtil.getHashtagsMatcher(
                            (composerComponent.getModel() as ComposerComponentModel).draftPost.suggestionsQuery.tokenString)
                    // A bare "#" counts as the start of a hashtag and turns the list on.
                    if ((composerComponent.getModel() as ComposerComponentModel).draftPost.suggestionsQuery.tokenString == "#") {
                        // The analytics event is sent only while the model's hashtagsToggled is
                        // still false.
                        if (!composerComponent.getModel().hashtagsToggled) {
                            LegacyAnalytics.sendEvent("open hashtags_list",
                                    "open",
                                    "hashtag_dropdown",
                                    composerComponent.getModel().analyticsContext.screenName)
                        }
                        composerComponent.hashtagsToggled = true
                    } else if (hashtagTextMatcher.find()) {
                        // This is true only when the matched text is the whole token: if the
                        // matcher finds "#cat" in "#cat", 4 - 4 = 0 gives true, while finding
                        // "#cat" in "#cat!" gives 5 - 4 = 1 and false.
                        composerComponent.hashtagsToggled = (composerComponent.getModel() as ComposerComponentModel).draftPost.suggestionsQuery.tokenString.length - hashtagTextMatcher.group().length == 0
                    } else {
                        composerComponent.hashtagsToggled = false
                    }
                    composerComponent.getModel().onTextEdited?.run()
                } else {
                    // The token is neither a supported mention nor a supported hashtag, so the
                    // hashtag flag and both toggles are switched off.
                    composerComponent.getModel().hashtagsToggled = false
                    (composerComponent.getModel() as ComposerComponentModel).onToggleMentions?.accept(false)
                    (composerComponent.getModel() as ComposerComponentModel).onToggleHashtags?.accept(false)
                }
            }
            else -> {
                val composerBarComponent = target as ComposerBarComponent
                composerBarComponent.model.draft.suggestionsQuery = queryToken

                // Show suggestions if query starts with a mention
                val handledAsMention = composerBarComponent.model.draft.suggestionsQuery
                    .tokenString.startsWith(
                        composerBarComponent.resolveString(R.string.at_symbol_formatter))
                        && composerBarComponent.model.supportAtMentions
                if (handledAsMention) {
                    composerBarComponent.setSuggestionsVisible(true)
                    // Detaching the adapter drops any results shown for the previous query.
                    composerBarComponent.binding.suggestionsRecycler.adapter = null
                    composerBarComponent.suggestionsHandler.removeCallbacksAndMessages(null)
                    // Removing all pending callbacks before posting debounces repeated queries:
                    // only the runner from the last query within 300 ms runs.
                    composerBarComponent.suggestionsHandler.postDelayed(composerBarComponent.suggestionsRunner, 300)
                } else {
                    // Show suggestion if query starts with a hashtag
                    val containsSpecialChar = composerBarComponent.model.draft.suggestionsQuery
                        .tokenString.startsWith("#")
                    val handledAsHashtag = containsSpecialChar && composerBarComponent.model.supportHashtags
                    if (handledAsHashtag) {
                        composerBarComponent.trackHashtagDropdown(null)
                        val hashtagTextMatcher = StringUtil.getHashtagsMatcher(
                            composerBarComponent.model.draft.suggestionsQuery.tokenString)
                        // This is the same whole-token test as in kind 0: it is true only when the
                        // first hashtag match is as long as the token.
                        val containHashtagText = hashtagTextMatcher.find()
                                && queryToken.tokenString.length - hashtagTextMatcher.group().length == 0
                        // Suggestions are wanted only while the HASHTAGS feature flag is on, and
                        // only for a bare "#" or a token that is wholly a hashtag; the dropdown
                        // was tracked above either way.
                        val shouldShowSuggestions = Network.current()
                            .isFeatureFlagEnabled(FeatureFlag.HASHTAGS)
                                && (composerBarComponent.model.draft.suggestionsQuery.tokenString == "#"
                                || containHashtagText)
                        composerBarComponent.scheduleSuggestions(shouldShowSuggestions)
                        composerBarComponent.binding.suggestionsRecycler.adapter = null
                        composerBarComponent.suggestionsHandler.removeCallbacksAndMessages(null)
                        val keywords = composerBarComponent.model.draft.suggestionsQuery.keywords
                        // Unlike the fixed 300 ms mention delay, this delay comes from
                        // SuggestionsUtil.getDuration on the query's keywords.
                        composerBarComponent.suggestionsHandler
                            .postDelayed(
                                composerBarComponent.suggestionsRunner, SuggestionsUtil.getDuration(keywords))
                    } else {
                        // The token is neither kind of query, so suggestions are hidden and
                        // scheduleSuggestions is passed false.
                        composerBarComponent.setSuggestionsVisible(false)
                        composerBarComponent.scheduleSuggestions(false)
                    }
                }
            }
        }

        return ArrayList()
    }
}
