/*
 * Routes composer input events to the draft post, casting each value to the type that the
 * constructor's kind expects. The kinds cover mention spans, the captions switch, poll choices
 * being added and removed, text edits and upload progress. Text edits do the most work: they
 * refresh the input-limit view, copy the text into the draft, may append a question mark, and
 * schedule a delayed link resolution on the root view's handler.
 */
package app.dispatch8

import android.text.Editable
import app.lambdas.SwitchLambda
import app.runnables.ImageLoadRunnable
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

class ComposerConsumer<T : Any>(private val component: ComposerComponent, private val kind: Int) : MNConsumer<T>, Serializable {
    /**
     * A value whose type does not match the kind fails its cast with ClassCastException, so each
     * caller must pair kind and value type.
     */
    override fun acceptThrows(value: T) {
        val composerComponent = component
        when (kind) {
            0 -> {
                val span = value as MentionSpan
                composerComponent.disableSuggestionToggles()
            }
            1 -> {
                // Captions are stored only on quick posts; for any other draft type the flag is
                // dropped.
                val enabled = value as Boolean
                (composerComponent.getModel() as ComposerComponentModel).draftPost.let { draftPost ->
                    if (draftPost is DraftQuickPost) {
                        draftPost.isCaptionsEnabled = enabled
                    }
                }
            }

            2 -> {
                val baseComponent = value as BaseComponent<*, *>

                (baseComponent as? PollChoiceComponent)?.model?.let {
                    (it as? PollChoiceModel)?.let { model ->
                        val choiceData = ChoiceData()
                        // The id is the decimal string of the new object's hashCode(); for
                        // example, a hash code of 91827 gives "91827".
                        choiceData.id = choiceData.hashCode().toString()
                        model.choice = choiceData
                        (composerComponent.getModel() as ComposerComponentModel).draftPost.let { draftPost ->
                            if (draftPost is DraftPoll) {
                                // The same object is stored on the choice model and in the list,
                                // so kind 3 can later remove it by reading model.choice back.
                                draftPost.choicesList.add(model.choice)
                                draftPost.refreshDirtyState()
                            }
                        }
                    }
                }
            }
            3 -> {
                val baseComponent = value as BaseComponent<*, *>
                // choiceData is null when the component is not a poll choice with a
                // PollChoiceModel, and that null is still passed to remove.
                val choiceData: ChoiceData? = (baseComponent as? PollChoiceComponent)?.model?.let {
                    (it as? PollChoiceModel)?.choice
                }
                (composerComponent.getModel() as ComposerComponentModel).draftPost.let { draftPost ->
                    if (draftPost is DraftPoll) {
                        draftPost.choicesList.remove(choiceData)
                        draftPost.refreshDirtyState()
                    }
                }
            }
            4 -> {
                val editable = value as Editable
                // update input limit
                composerComponent.binding.contentInputLimit.toggleVisibilityWithAction(
                    composerComponent.getModel().showInputLimit,
                    { SwitchLambda(composerComponent, editable, 21).invoke(it) })

                // update content
                (composerComponent.getModel() as ComposerComponentModel).draftPost.let { draftPost ->
                    if (!composerComponent.populating) {
                        // While populating is true, the whole block is skipped, so text set during
                        // population never reaches the draft, the question mark or the link
                        // handling.
                        draftPost.updateContent(composerComponent.binding.contentEditText.getTextWithMentionAnchors())
                        if (!draftPost.hasAddedQuestionMark) {
                            if (draftPost is DraftPoll
                                || (draftPost is DraftQuickPost && draftPost.isQuestion)
                            ) {
                                // Once appendQuestionMark returns true, the flag stops further
                                // appends for this draft; a false return leaves it to be tried
                                // again on the next edit.
                                draftPost.hasAddedQuestionMark = composerComponent.binding.contentEditText.appendQuestionMark()
                            }
                        }

                        // see if there is a pending link to resolve
                        if (!draftPost.hasResolvedLink
                            && draftPost.hasPendingLink && draftPost is DraftQuickPost && !draftPost.isQuestion) {

                            composerComponent.binding.linkSpinner.visible()
                            // Clearing every pending callback first makes this a debounce: if
                            // three edits arrive within 3000 ms, only the runnable from the last
                            // one runs, 3000 ms after it.
                            composerComponent.getRootView().handler.removeCallbacksAndMessages(null)
                            composerComponent.getRootView().handler.postDelayed(
                                ImageLoadRunnable(draftPost, composerComponent, 2),
                                3000L)
                        } else if (composerComponent.binding.linkSpinner.isVisible
                            && !draftPost.hasPendingLink
                        ) {
                            // This branch is reached only when no resolve was scheduled; the
                            // spinner is hidden only if it is showing and the draft has no pending
                            // link.
                            composerComponent.binding.linkSpinner.gone()
                        }
                    }
                }
            }
            else -> {
                // The same percent goes to both the media attachment model and the draft post, so
                // both hold the latest reported value.
                val percent = value as Int

                // Track the percentage update.
                composerComponent.mediaAttachment.model.uploadProgress = percent
                (composerComponent.getModel() as ComposerComponentModel)
                    .draftPost
                    .uploadAssetProgressPercentage = percent
            }
        }
    }
}
