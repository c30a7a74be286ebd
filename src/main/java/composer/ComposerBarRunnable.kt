/*
 * Runs one of two composer-bar jobs, chosen by the mode given at construction. Mode 0 refreshes
 * the suggestion panel and passes the current query to the matching adapter. Any other mode puts
 * the input into a loading state and asks the draft to resolve a link. All state it reads lives on
 * the shared component, so the flags and query must be set before run is called.
 */
package composer

import com.syrino.android.extensions.removeLastWord
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.adapters.HashtagAdapter

class ComposerBarRunnable(
    val component: ComposerBarComponent,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            // Shows the suggestion list and starts a hashtag or mention search
            0 -> {
                // The panel shows when either flag is set. A pending search therefore takes the
                // hashtag branch below even when suggestionsVisible is false.
                component.binding.suggestionsLayout.visible(component.suggestionsVisible || component.suggestionsPending)
                if (component.suggestionsPending) {
                    component.binding.suggestionsRecycler.adapter = component.hashtagAdapter
                    // The second argument is the trimmed text passed through removeLastWord, with
                    // the distance from the cursor to the end of the untrimmed text. For example,
                    // a length of 20 with the cursor at 15 gives 5.
                    component.hashtagAdapter.beginSearch(
                        component.model.draft.suggestionsQuery.keywords,
                        component.binding.inputEdit.getTrimmedText().removeLastWord(
                            component.binding.inputEdit.text.length
                                    - component.binding.inputEdit.selectionStart
                        )
                    )
                } else if (component.suggestionsVisible) {
                    component.binding.suggestionsRecycler.adapter = component.mentionAdapter
                    component.mentionAdapter.beginSearch(component.model.draft.suggestionsQuery.keywords)
                }
            }
            else -> {
                // Loading is switched on before the request starts. The action built with mode 8
                // receives the resolution callback.
                component.setInputLoading(true)
                component.model.draft.resolveLink(component.getSubscriptionContext(), ComposerBarAction(component, 8))
            }
        }
    }

}
