/*
 * Runs the composer toolbar: the attachment buttons, the hashtag prompt with its coachmark, the
 * member and hashtag suggestion lists, and an options menu opened from the make-it-better button.
 * onInitializeLayout wires click listeners, adapter handlers and the option menu's callbacks once,
 * while onPopulateView resets visibility from the model each time it runs. The suggestions area
 * and the options menu take turns: showing either one hides the other. Open-panel state lives in
 * the model's flags, which change at once, while the matching view change is posted to the main
 * looper 50 ms later on the same handler that debounces suggestion searches.
 */
package com.syrino.android.features.content.composer.toolbar

import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.lifecycleScope

import app.dispatch6.ActionRunnable

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.databinding.ComponentComposerToolbarBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.overlays.BaseOverlay
import com.syrino.android.ui.views.SpinnerView

import kotlinx.coroutines.launch

class ComposerToolbarComponent(model: ComposerToolbarComponentModel):
    BaseComponent<ComposerToolbarComponent, ComposerToolbarComponentModel>(model)
{
    /**
     * Both adapters are created on first use; their search and selection handlers are attached in
     * onInitializeLayout.
     */
    val mentionAdapter: MentionMemberAdapter by lazy { MentionMemberAdapter() }
    val hashtagAdapter: HashtagAdapter by lazy { HashtagAdapter() }
    val optionMenuComponent: ComposerToolbarOptionMenuComponent =
        ComposerToolbarOptionMenuComponent(ComposerToolbarOptionMenuModel())

    /**
     * Shared by the debounced search and the delayed panel changes, so clearing it in
     * searchForSuggestions cancels both kinds of pending work.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    internal val binding: ComponentComposerToolbarBinding by AutoComponentViewBinding(this) {
        ComponentComposerToolbarBinding.bind(rootView)
    }

    /** Overrides **/
    override fun getLayoutResource(): Int = R.layout.component_composer_toolbar

    override fun onInitializeLayout(view: View) {
        this.rootView.id = R.id.component_composer_toolbar

        this.binding.gifButton.visible(model.supportGifAttachments)
        // The picker buttons pass LocalFileInfo.EMPTY rather than a chosen file; media, photo and
        // GIF all report through onImagePicked.
        this.binding.mediaButton.setOnClickListener { _ -> model.onImagePicked?.accept(LocalFileInfo.EMPTY) }
        this.binding.photoButton.setOnClickListener { _ -> model.onImagePicked?.accept(LocalFileInfo.EMPTY) }
        this.binding.fileButton.setOnClickListener { _ -> model.onFilePicked?.accept(LocalFileInfo.EMPTY) }
        this.binding.gifButton.setOnClickListener { _ -> model.onImagePicked?.accept(LocalFileInfo.EMPTY) }
        this.binding.makeItBetterButton.apply {
            setSize(3)
            setIcon(
                R.drawable.ic_mic_make_it_better_plain,
                ifDarkLight(MNColor.white, MNColor.iconEmphasisColor),
                HorizontalAlignment.CENTER,
                MNDimen.fromDimensionRes(R.dimen.button_corners_radius))
            setIconSize(24)
            setSpinnerColor(SpinnerView.Color.LIGHT)
            // When the menu is open, the spinner is cleared and the default argument (!true)
            // closes it; otherwise passing true may load the menu data first.
            setOnClickListener {
                if (model.optionsMenuToggled) {
                    toggleMakeItBetterButtonBusy(false)
                    toggleMakeItBetterMenu()
                } else {
                    toggleMakeItBetterMenu(true)
                }
            }
        }
        this.optionMenuComponent.attachRootView(this.binding.optionMenu.root)
        // The callback values are copied once here, so assigning new ones to the toolbar model
        // later does not reach the option menu.
        this.optionMenuComponent.model.onEventOptionClick = model.onOptionMenuOptionClicked
        this.optionMenuComponent.model.onUndoClick = model.onOptionMenuUndoClicked
        this.hashtagAdapter.apply {
            setSpaceId(model.spaceId)
            setHashtagEntityType(model.hashtagEntityType)
            setHashtagField(model.hashtagField)
            // Search results only request the list; toggleHashtags still hides it when the adapter
            // predicts an empty result.
            setOnSearchResultHandler {
                toggleHashtags(true)
            }
            setOnResultSelectedHandler {
                model.onHashtagSuggestionSelected?.accept(it)
            }
        }
        this.mentionAdapter.apply {
            setOnSearchResultHandler {
                toggleMentions(true)
            }
            setOnResultSelectedHandler {
                model.onMentionSuggestionSelected?.accept(it)
            }
        }
    }

    /**
     * Nothing to do here; visibility is set in onPopulateView.
     */
    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        val showButtons = model.isAttachmentButtonsEnabled
        // Attachments show only when isAttachmentButtonsEnabled is true; then video mode shows
        // just the media button, otherwise photo and file (plus GIF when that flag is set).
        this.binding.mediaButton.visible(showButtons && model.isVideoPostEnabled)
        this.binding.photoButton.visible(showButtons && !model.isVideoPostEnabled)
        this.binding.fileButton.visible(showButtons && !model.isVideoPostEnabled)
        this.binding.gifButton.visible(showButtons && model.supportGifAttachments)
        if (showButtons && model.supportHashtagPrompt) {
            this.binding.hashtagButtonFrame.visible(true)
            this.binding.hashtagButtonFrame.setOnClickListener {
                model.onHashtagButtonClicked?.run()
            }
            // The coachmark appears only while no overlay is showing and the coachmark check
            // passes; hashtag suggestions then open after 800 ms, and start() runs only if the
            // coachmark has not already started.
            if (!BaseOverlay.isShowing && CoachmarksModel.shouldShowCoachmark(
                    "pref_hashtags_prompt_button_tip")) {
                binding.hashtagButtonFrame.safePost({ toggleHashtags(true) }, 800L)
                binding.hashtagButtonCoachmark.visible(true)
                if (!binding.hashtagButtonCoachmark.isStarted) {
                    binding.hashtagButtonCoachmark.start()
                }
            } else {
                binding.hashtagButtonCoachmark.visible(false)
            }
        } else {
            this.binding.hashtagButtonFrame.visible(false)
        }
        // Restores the saved button state; when make-it-better is unsupported, the call returns
        // early and leaves the button alone.
        toggleMakeItBetterButton(show = model.makeItBetterButtonToggled)
    }

    /** Handlers **/
    fun searchForSuggestions(cursorStartPosition: Int) {
        // Clears every pending callback and message, including any 50 ms show or hide queued by
        // toggleMentions or toggleHashtags.
        mainHandler.removeCallbacksAndMessages(null)

        // Returns after clearing, so a query expected to return nothing also cancels any earlier
        // pending search.
        if(hashtagAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString))
            return

        // Debounces the search by a delay that depends on the typed keywords
        mainHandler.postDelayed(ActionRunnable(this, cursorStartPosition, 5),
            SuggestionsUtil.getDuration(model.draftPost.suggestionsQuery.keywords))
    }
    fun toggleMentions(show: Boolean) {
        // For example, show = true with a token the adapter predicts empty gives shouldShow =
        // false, so the area is hidden and listeners are told false.
        val shouldShow = show &&
            mentionAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString).not()

        model.mentionsToggled = shouldShow
        model.onSuggestionsToggled?.accept(shouldShow)
        mainHandler.postDelayed({
            showSuggestions(shouldShow)
        }, 50)
    }

    fun toggleHashtags(show: Boolean) {
        val shouldShow = show &&
            hashtagAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString).not()

        hashtagAdapter.apply {
            // Re-applied on each toggle so the adapter uses the model's current entity type and
            // field, not the ones set at layout time.
            setHashtagEntityType(model.hashtagEntityType)
            setHashtagField(model.hashtagField)
        }

        model.hashtagsToggled = shouldShow
        model.onSuggestionsToggled?.accept(shouldShow)
        mainHandler.postDelayed({
            showSuggestions(shouldShow)
        }, 50)
    }

    fun toggleMakeItBetterButton(show: Boolean) {
        // When unsupported, neither the view nor the model flag changes.
        if (!model.supportMakeItBetter) {
            return
        }

        this.binding.makeItBetterButton.visible(show)
        model.makeItBetterButtonToggled = show
    }

    fun toggleMakeItBetterButtonBusy(show: Boolean) {
        this.binding.makeItBetterButton.showSpinner(show)
    }

    fun toggleMakeItBetterMenu(show: Boolean = !model.optionsMenuToggled) {
        // The first opening loads menu data in lifecycleScope and shows the spinner meanwhile,
        // then calls itself again with true. If loading leaves menuData null, the menu stays
        // closed and optionsMenuToggled stays false.
        if (show && optionMenuComponent.model.menuData == null) {
            toggleMakeItBetterButtonBusy(true)
            lifecycleScope.launch {
                // Loads the menu options before the menu is opened
                optionMenuComponent.model.loadMenuData()
                // The menu's pages are built from the loaded options when it is drawn again.
                optionMenuComponent.model.markDirty()
                toggleMakeItBetterButtonBusy(false)
                if (optionMenuComponent.model.menuData != null) {
                    toggleMakeItBetterMenu(true)
                }
            }
        } else {
            model.optionsMenuToggled = show
            showOptionMenu(show)
        }
    }

    fun toggleMakeItBetterUndoButton(show: Boolean) {
        optionMenuComponent.model.showUndoOption = show
        // markDirty makes the menu redraw with or without the undo option.
        optionMenuComponent.model.markDirty()
    }

    private fun showOptionMenu(show: Boolean) {
        // Keeps the options menu and suggestions from being visible together; showSuggestions does
        // the reverse.
        if (show && this.binding.suggestionsLayout.isVisible) {
            this.binding.suggestionsLayout.gone()
        }
        this.binding.optionMenuLayout.visible(show)
    }

    internal fun showSuggestions(show: Boolean) {
        if (show && this.binding.optionMenuLayout.isVisible) {
            this.binding.optionMenuLayout.gone()
        }
        this.binding.suggestionsLayout.visible(show)
    }
}
