/*
 * Holds the composer toolbar's state: panel flags that the component reads and writes, callbacks
 * set by the host screen, feature switches read from Network.current() when the model is created,
 * and values derived from the current draft. The draft is looked up in DraftRepository by
 * draftRepositoryKey on every access to draftPost, so spaceId and isAttachmentButtonsEnabled each
 * repeat that lookup.
 */
package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.MemberMention
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ComposerToolbarComponentModel(): BaseComponentModel<ComposerToolbarComponentModel>() {
    /**
     * Written by the component's toggle methods before the matching view change, which is posted
     * 50 ms later.
     */
    var mentionsToggled: Boolean = false
    var hashtagsToggled: Boolean = false
    var optionsMenuToggled: Boolean = false
    var makeItBetterButtonToggled: Boolean = false

    /**
     * True while the toolbar shows one of its menus: member or hashtag suggestions, or the options
     * menu.
     */
    val showingComposerMenu: Boolean
        get() = mentionsToggled || hashtagsToggled || optionsMenuToggled

    /**
     * Each callback may stay null; the component invokes them with ?., so an unset callback is
     * skipped.
     */
    var onImagePicked: MNConsumer<LocalFileInfo?>? = null
    var onFilePicked: MNConsumer<LocalFileInfo?>? = null
    var onMentionSuggestionSelected: MNConsumer<MemberMention?>? = null
    var onHashtagSuggestionSelected: MNConsumer<HashtagData?>? = null
    var onHashtagButtonClicked: MNAction? = null
    var onSuggestionsToggled: MNConsumer<Boolean>? = null
    var onRemoveAttachment: MNAction? = null
    var onOptionMenuOptionClicked: MNConsumer<String?>? = null
    var onOptionMenuUndoClicked: MNAction? = null

    var isVideoPostEnabled = false
    var draftRepositoryKey = String.empty()
    /**
     * Evaluated once when the model is created; later flag changes are not seen unless these vars
     * are reassigned.
     */
    var supportGifAttachments = Network.current().isFeatureFlagEnabled(FeatureFlag.GIF_PICKER)
    /**
     * The prompt needs both the HASHTAGS and HASHTAGS_PROMPT flags.
     */
    var supportHashtagPrompt = Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS) &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS_PROMPT)
    var supportMakeItBetter = Network.current().isFeatureFlagEnabled(FeatureFlag.MAKE_IT_BETTER)
    var hashtagEntityType: HashtagEntityType = HashtagEntityType.NONE
    var hashtagField: HashtagField = HashtagField.NONE

    val draftPost get(): DraftPost<out PostCard> {
        // When the key has no entry or the entry is not a DraftPost, the result comes from
        // DraftQuickPost.create() instead.
        val post = DraftRepository.get(draftRepositoryKey) as? DraftPost<out PostCard>
        return post ?: DraftQuickPost.create()
    }

    /**
     * The component reads this once in onInitializeLayout to configure the hashtag adapter.
     */
    val spaceId: Long get() = draftPost.owningSpaceTag.id

    /**
     * The attachment buttons are enabled only for drafts whose postType is "tip".
     */
    val isAttachmentButtonsEnabled get() = draftPost.postType == "tip"
}
