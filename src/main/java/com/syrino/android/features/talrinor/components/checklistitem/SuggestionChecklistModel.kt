/*
 * Exposes a suggestion's display values to the checklist component, and each getter recomputes
 * from the current suggestion on every read. The image URL comes from the solmeBex of a
 * CustomSuggestionData. Any other suggestion type falls back to a fresh SolmeBexTinyData.
 */
package com.syrino.android.features.talrinor.components.checklistitem

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.talrinor.models.json.data.CustomSuggestionData
import com.syrino.android.features.talrinor.models.json.data.SuggestionData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.views.SpinnerView

/**
 * A model that represents a ChecklistItemData we want displayed in our checklist under the suggested items header
 *
 */
class SuggestionChecklistModel : ChecklistItemModel<SuggestionChecklistModel>() {

    /**
     * Replaced after construction by SuggestionChecklistComponent.create, so it must be set before
     * the view is populated.
     */
    var suggestion: SuggestionData = SuggestionData()
    override var shouldShowCheckbox: Boolean = true

    override val spinnerColor: SpinnerView.Color
        get() = SpinnerView.Color.DARK

    val title: String
        get() = suggestion.title

    val solmeBex: SolmeBexTinyData
        get() = (suggestion as? CustomSuggestionData)?.solmeBex ?: SolmeBexTinyData()

    val hasImageUrl: Boolean
        get() = imageUrl.isNotBlank()

    val imageUrl: String
        get() = solmeBex.avatarUrl

    override val checkBoxUnselectedColor: MNColor
        get() = ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)

    /**
     * Opens the page the suggestion calls the member to.
     */
    fun openSuggestion() {
        // The URL is passed to UrlUtil unchecked, so whatever handling it applies to that URL
        // decides what opens.
        UrlUtil.handleUrl(suggestion.actionUrl)
    }
}
