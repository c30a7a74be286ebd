package com.syrino.android.app.component.searchbar

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.style.DefaultSearchBarStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a search bar: the term searched for, the hint, whether a back arrow is shown and
 * whether the field takes focus when shown. The new-term listener hears each term the user
 * settles on.
 */
class SearchBarModel : BaseComponentModel<SearchBarModel>() {

    var style: SearchBarComponentStyle = DefaultSearchBarStyle()

    /**
     * This is renamed for Java, since getSearchTerm and setSearchTerm below already take those
     * names.
     */
    @get:JvmName("searchTermValue")
    @set:JvmName("searchTermValue")
    var searchTerm: String = ""

    /**
     * A blank term counts as no term, so "  " gives false.
     */
    val hasSearchTerm: Boolean get() = searchTerm.isNotBlank()

    var searchHint: MNString = MNString.fromStringRes(R.string.search)

    /**
     * The setters of these flags are renamed for Java, leaving setShowWithFocus and similar names
     * to the chained setters below.
     */
    @set:JvmName("showWithFocusValue")
    var showWithFocus: Boolean = false

    @set:JvmName("showBackArrowValue")
    var showBackArrow: Boolean = false

    /** Whether the back arrow shows while the field is empty too; otherwise only with a term. */
    @set:JvmName("showBackArrowWhileEmptyValue")
    var showBackArrowWhileEmpty: Boolean = false

    private var newSearchTermListener: MNConsumer<String>? = null
    private var backArrowClickListener: MNAction? = null
    private var clearFieldClickListener: MNAction? = null

    fun getSearchTerm(): String = searchTerm

    /**
     * This sets the term without telling the listener; the view shows it on its next update.
     */
    fun setSearchTerm(searchTerm: String): SearchBarModel = apply { this.searchTerm = searchTerm }

    fun setSearchHint(@StringRes hintResId: Int): SearchBarModel = apply { searchHint = MNString.fromStringRes(hintResId) }

    fun setSearchHint(hint: MNString): SearchBarModel = apply { searchHint = hint }

    fun setShowWithFocus(showWithFocus: Boolean): SearchBarModel = apply { this.showWithFocus = showWithFocus }

    fun setShowBackArrow(showBackArrow: Boolean): SearchBarModel = apply { this.showBackArrow = showBackArrow }

    fun setShowBackArrowWhileEmpty(showBackArrowWhileEmpty: Boolean): SearchBarModel =
        apply { this.showBackArrowWhileEmpty = showBackArrowWhileEmpty }

    /** Clears the term without telling the listener; the caller shows the unfiltered state. */
    fun reset(): SearchBarModel = apply { searchTerm = "" }

    fun setOnNewSearchTermListener(listener: MNConsumer<String>?): SearchBarModel = apply { newSearchTermListener = listener }

    fun setOnBackArrowClickListener(listener: MNAction?): SearchBarModel = apply { backArrowClickListener = listener }

    fun setOnClearFieldClickListener(listener: MNAction?): SearchBarModel = apply { clearFieldClickListener = listener }

    /** Stores [term] and tells the listener, unless it is the term already searched for. */
    fun signalNewSearchTerm(term: String) {
        // An equal term is dropped, so the listener hears a repeated term only once. It is
        // compared as given; the view trims first.
        if (term == searchTerm) return
        // The term is stored before the listener runs, so the model already holds it during the
        // call.
        searchTerm = term
        newSearchTermListener?.accept(term)
    }

    fun signalBackArrowClick() {
        backArrowClickListener?.run()
    }

    fun signalClearFieldClick() {
        clearFieldClickListener?.run()
    }
}
