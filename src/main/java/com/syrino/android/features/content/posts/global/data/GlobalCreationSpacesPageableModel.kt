package com.syrino.android.features.content.posts.global.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.spaces.global.GlobalSpacesTagsCoroutine
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.data.models.Tag

/**
 * The spaces a member can create content in, found by [searchTerm] a page at a time. Each page
 * loaded is added to [spaces].
 */
class GlobalCreationSpacesPageableModel private constructor() : SearcheableIndexablePageableModel<Tag> {

    /**
     * A snapshot list, so composables reading it recompose when a page is added or the list is
     * cleared.
     */
    var spaces: SnapshotStateList<Tag> = mutableStateListOf()

    override var searchTerm: String by mutableStateOf("")

    /**
     * The page the next request asks for, counting from 1.
     */
    var page: Int by mutableIntStateOf(1)

    /**
     * Each next-page load builds a GlobalSpacesTagsCoroutine and hands it back as the load result.
     */
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy {
        GlobalSpacesTagsCoroutine() as PageLoadResult
    }

    /**
     * Paging only moves forward, so there is never a previous page.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    /**
     * Starts over from the first page, for example when the search term changes.
     */
    override fun clear() {
        // The page, the loaded spaces and the strategy state are reset together. The next request
        // then starts from page 1 with an empty list.
        page = 1
        spaces.clear()
        nextPageLoadStrategy.clear()
    }

    override fun getCount(): Int = spaces.size

    /**
     * Items are identified by their id as a string.
     */
    override fun getItemId(item: Tag): String = item.id.toString()

    override fun getItem(index: Int): Tag? = spaces.getOrNull(index)

    /**
     * Gives -1 when the tag is not in the list.
     */
    override fun getItemPosition(item: Tag): Int = spaces.indexOf(item)

    override fun iterator(): Iterator<Tag> = spaces.iterator()

    companion object {
        // The constructor is private, so this is the only way to build one. @JvmStatic lets Java
        // call it without Companion.
        @JvmStatic
        fun create(): GlobalCreationSpacesPageableModel = GlobalCreationSpacesPageableModel()
    }
}
