package com.syrino.android.app.component.searchbar

import android.view.View
import android.view.inputmethod.EditorInfo
import callbacks.SwitchAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import search.ui.SearchClearClickListener

/**
 * Search field with an optional back arrow and a clear button. Typing searches once the user
 * pauses ([SEARCH_DELAY_MILLIS]); the search key searches at once. Each new term goes to the
 * model's new-term listener.
 */
class SearchBarComponent(model: SearchBarModel = SearchBarModel()) :
    BaseComponent<SearchBarComponent, SearchBarModel>(model) {

    companion object {
        /**
         * This is the typing pause before a search runs; each keystroke restarts it.
         */
        const val SEARCH_DELAY_MILLIS = 400L
    }

    private val binding: ComponentSearchBarBinding by lazy { ComponentSearchBarBinding.bind(rootView) }

    /** Set when the user cleared the field with the clear button. */
    @JvmField var clearedByUser = false

    /** Skips the next delayed search, for text that was set from the model rather than typed. */
    var ignoreNextAction = false

    private val delayedSearch = Runnable { SwitchAction(this, 26).run() }

    fun binding(): ComponentSearchBarBinding = binding

    override fun getLayoutResource(): Int = R.layout.component_search_bar

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        binding.iconBack.setImageResource(R.drawable.ic_back_arrow_24dp)
        binding.iconSearch.setImageResource(R.drawable.ic_search)
        binding.iconClear.setImageResource(R.drawable.ic_close)
        binding.iconBack.setOnClickListener { model.signalBackArrowClick() }
        binding.iconClear.setOnClickListener(SearchClearClickListener(this, 1))
        binding.fieldInput.addAfterTextChangedWatcher { text ->
            binding.iconClear.visible(text.isNotEmpty())
            // Each change cancels the pending search, so only the last change within 400 ms
            // searches.
            rootView.removeCallbacks(delayedSearch)
            rootView.postDelayed(delayedSearch, SEARCH_DELAY_MILLIS)
        }
        binding.fieldInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The pending delayed search is cancelled, so it does not run again after this
                // one.
                rootView.removeCallbacks(delayedSearch)
                performSearch()
                binding.fieldInput.forceClearFocus(true)
                true
            } else {
                false
            }
        }
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // Focus is taken on attach, and only when the model asks for it.
        if (model.showWithFocus) binding.fieldInput.forceFocus()
    }

    override fun onPopulateView() {
        updateViews()
    }

    override fun onRenderLayout() {
        val theme = model.themeContext
        val style = model.style
        rootView.paintBackground(style.computeBackgroundColor(theme))
        binding.fieldContainer.paintBackground(style.computeTextFieldBackgroundColor(theme))
        binding.iconSearch.paintColor(style.computeSearchIconColor(theme))
        binding.iconBack.paintColor(style.computeSearchIconColor(theme))
        binding.iconClear.paintColor(style.computeSearchIconColor(theme))
        binding.fieldInput.setHintTextColor(style.computeHintTextColor(theme))
        binding.fieldInput.setTextColor(style.computeTextColor(theme).get(viewContext))
    }

    /** Shows the model's term, hint and back arrow. */
    fun updateViews() {
        if (!hasRootView()) return
        // The text is set only when it differs, so typing is not interrupted and the caret stays
        // put.
        if (binding.fieldInput.text.toString() != model.searchTerm) {
            // The text comes from the model, so the search it triggers would repeat the term.
            ignoreNextAction = true
            binding.fieldInput.setText(model.searchTerm)
            binding.fieldInput.setCursorToEnd()
        }
        binding.fieldInput.setHint(model.searchHint)
        // E.g. with showBackArrow true and showBackArrowWhileEmpty false, the arrow shows only
        // while the term is not blank.
        binding.iconBack.visible(model.showBackArrow && (model.showBackArrowWhileEmpty || model.hasSearchTerm))
        // This follows the field text, not the model term, since the two can differ until the
        // search runs.
        binding.iconClear.visible(binding.fieldInput.text?.isNotEmpty() == true)
    }

    /** Hands the typed term to the model, which tells its listener when the term is new. */
    fun performSearch() {
        // The term is trimmed, so added spaces alone do not make a new term.
        model.signalNewSearchTerm(binding.fieldInput.getTrimmedText())
    }

    /** Empties the field, only while it has focus. */
    fun clearIfFocused() {
        if (hasRootView() && binding.fieldInput.hasFocus()) {
            binding.fieldInput.clear()
        }
    }
}
