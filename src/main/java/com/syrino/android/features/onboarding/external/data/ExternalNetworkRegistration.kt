package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.models.SelectableCategory

/**
 * What a creator enters for a new network before it is created: its name and the creator
 * categories picked for it.
 */
class ExternalNetworkRegistration {
    var name = ""
    var customCreatorCategory: String? = null
    /**
     * Holds the custom entry too; creatorCategoryIds leaves it out and customCreatorCategory
     * carries its text.
     */
    val selectableCategories = mutableListOf<SelectableCategory>()

    // The picked categories; the custom one is sent by its own text instead.
    val creatorCategoryIds: List<String>
        get() = selectableCategories.filter { it.isSelected && !it.isCustom }.map { it.data.id }

    /**
     * Empties the category list as well, so it has to be filled again for the next flow.
     */
    fun clear() {
        name = ""
        customCreatorCategory = null
        selectableCategories.clear()
    }
}
