package com.syrino.android.features.profile.models

import androidx.compose.runtime.mutableIntStateOf

import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField

import profile.pages.loadNextPage

/**
 * Manages pagination for custom fields associated with a user.
 *
 * This class provides methods for loading and managing paginated custom fields for a user,
 * with optional filters for badges, visibility, and received responses.
 *
 * @property userId Unique identifier for the user whose custom fields are being retrieved.
 * @property includeBadges Flag indicating whether to include badges associated with the custom fields.
 * @property customFieldVisiblity Specifies the visibility level of custom fields.
 * @property includeOnlyWithResponses Flag indicating whether to include only custom fields that have responses.
 * @property fetchAllSegments Flag indicating whether to fetch all segments for the custom fields.
 *
 * Inherits [ListIndexablePageableModel] with [CustomField] type to handle paginated data.
 */
class CustomFieldsPageableModel(
    val userId: Long,
    val includeBadges: Boolean,
    val customFieldVisiblity: CustomFieldVisiblityType,
    val includeOnlyWithResponses: Boolean,
    val fetchAllSegments: Boolean = false
) : ListIndexablePageableModel<CustomField>() {

    // State for tracking the current page of data
    private val pageState = mutableIntStateOf(1)
    /**
     * The page counter; it starts at 1, the page loader advances it after each loaded page, and
     * clear() resets it to 1, so a page loader always sees the first page after a reset.
     */
    var page: Int
        get() = pageState.intValue
        set(value) { pageState.intValue = value }

    /**
     * Clears the model's data and resets the page state to the first page.
     */
    override fun clear() {
        // The parent clears the loaded items first; the page is then set back to 1 so the next
        // load does not continue from a stale page number.
        super.clear()
        pageState.intValue = 1
    }

    // Defines the strategy for loading the next page of data
    override val nextPageLoadStrategy =
        PageLoadStrategy { loadNextPage() }

    // No strategy for loading the previous page
    override val previousPageLoadStrategy: PageLoadStrategy? = null
}
