/*
 * Receives values of many types from the composer bar's pickers, input watchers, suggestion lists
 * and upload callbacks, and kind decides how the untyped input is cast and used. The picker result
 * kinds that ComposerBarAction hands out (3, 4, 5 and 7) attach the chosen file only if it is not
 * empty. Other kinds update suggestion visibility, insert a mention or hashtag, report an upload
 * error, or record upload progress on both the attachment view's model and the draft.
 */
package composer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Callbacks consumed by the composer bar; [kind] selects which value is handled.
 */
class ComposerBarConsumer<T>(
    private val component: ComposerBarComponent,
    private val kind: Int,
) : MNConsumer<T>, Serializable {

    /**
     * Input is cast per kind without checks, so a value of another type throws ClassCastException.
     */
    override fun acceptThrows(input: T) {
        when (kind) {
            0 -> {
                component.updateInputHint()
                // While the component is populating the input itself, only the hint is updated;
                // the draft is not saved and the commit state is not refreshed.
                if (!component.populatingInput) {
                    component.saveDraftContent()
                    component.refreshCommitState()
                }
            }
            1 -> {
                // An absent value attaches nothing.
                val info = (input as MNOptional<LocalFileInfo>).value
                if (info != null) {
                    component.attachFile(info)
                }
            }
            // Suggestions show whenever the list has at least one item.
            2 -> component.setSuggestionsVisible(!(input as List<*>).isEmpty())
            3 -> {
                val info = input as LocalFileInfo
                if (!info.isEmpty) {
                    component.attachFile(info)
                }
            }
            // This is the only picker branch that takes an external file rather than a local one.
            4 -> {
                val info = input as ExternalFileInfo
                if (!info.isEmpty) {
                    component.attachFile(info)
                }
            }
            5 -> {
                val info = input as LocalFileInfo
                if (!info.isEmpty) {
                    component.attachFile(info)
                }
            }
            6 -> {
                val error = input as CommandError
                Timber.e("Failed to upload Asset Attachment: ${error.message}")
                DialogUtil.showBoostContextualError(error)
                // Loading is cleared only after the error has been logged and shown.
                component.setInputLoading(false)
            }
            7 -> {
                val info = input as LocalFileInfo
                if (!info.isEmpty) {
                    component.attachFile(info)
                }
            }
            8 -> {
                component.binding.inputEdit.apply {
                    insertMention(input as MemberMention)
                    // A space follows the mention so typing continues after it, and the suggestion
                    // list is then hidden.
                    appendSpace()
                }
                component.setSuggestionsVisible(false)
            }
            9 -> {
                val list = input as List<*>
                // Suggestions are scheduled only when the list is non-empty and suggestionsPending
                // is set. For example, three results with suggestionsPending false still pass
                // false.
                component.scheduleSuggestions(
                    !list.isEmpty() && component.suggestionsPending,
                )
            }
            10 -> {
                val data = input as HashtagData
                // The hashtag text gets a leading '#', so data text tag is added to the input as
                // #tag.
                val fullHashtag = "#${data.text}"
                SuggestionsUtil.addHashtag(fullHashtag, component.binding.inputEdit)
                component.scheduleSuggestions(false)
                component.trackHashtagDropdown(data)
            }
            else -> {
                // Any kind above 10 treats the input as an upload percentage and writes the same
                // value to both the attachment model and the draft.
                val progress = input as Int
                component.attachmentComposite.model.uploadProgress = progress
                component.model.draft.uploadAssetProgressPercentage = progress
            }
        }
    }
}
