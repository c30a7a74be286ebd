package com.syrino.android.data.models

import com.syrino.android.data.json.SelectableCategoryData
import java.io.Serializable

/**
 * A creator category offered during network registration, with whether the member picked it.
 * The category with id "custom" stands for one the member names in their own words.
 */
class SelectableCategory(val data: SelectableCategoryData) : Serializable
{
    // Starts unselected and changes only through toggleSelection, so the member's pick lives in
    // this wrapper, not in the data.
    var isSelected: Boolean = false
        private set

    val isCustom: Boolean get() = data.id == CUSTOM_ID

    fun toggleSelection()
    {
        isSelected = !isSelected
    }

    companion object
    {
        const val CUSTOM_ID = "custom"
    }
}
