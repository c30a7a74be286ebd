/*
 * Builds the state behind a drilldown picker of segments for one custom field. That state is a
 * search box, a selection limit, whether custom entries are allowed, the field's current segments
 * as preselected items, and a pageable model built from the field's id. The picker model is
 * created once, while the ViewModel is constructed. Picking a segment in a single-select field
 * closes the screen.
 */
package com.syrino.android.features.customfields.viewmodels

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.constants.SegmentType
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.SearchSegmentsPageableModel
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * ViewModel for CustomFields Drilldown screen
 * Holds state and logic representation for dropdown segment selection
 */
class CustomFieldsDrilldownFragmentModel(
  val customField: CustomField
): BaseComposeFragmentModel<CustomFieldsDrilldownFragmentModel>() {

  /**
   * This is a property initializer, so it runs during construction and reads customField at once;
   * the selection state then lives as long as this ViewModel.
   */
  val drilldownSelectionModel = createDrilldownSelectionModel()

  /**
   * Needed because the model takes a constructor argument; only this exact class is accepted, and
   * any other requested class throws IllegalArgumentException.
   */
  class Factory(private val customField: CustomField) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return when (modelClass) {
        CustomFieldsDrilldownFragmentModel::class.java -> CustomFieldsDrilldownFragmentModel(customField) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
      }
    }
  }

  private fun createDrilldownSelectionModel(): DrilldownSelectionModel<Segment> {
    // The hint falls back to a string resource when the field's placeholder is blank, so a
    // placeholder of only spaces shows the default prompt; typed text is capped at
    // AppConfig.maxSegmentTitleLength characters.
    val search = SearchModel(
      searchHint = customField.placeholder.takeIf { it.isNotBlank() }?.toMNString()
        ?: MNString.fromStringRes(R.string.community_integrations_custom_field_segment_edit_prompt),
      inputTransformation = InputTransformation.maxLength(AppConfig.maxSegmentTitleLength),
    )
    // Multi-select dropdowns allow up to maxResponses selections, and every other response type
    // allows exactly 1.
    val maxSelections = mutableIntStateOf(
      if (customField.responseType == SegmentType.DROPDOWN_MULTI_SELECT)
        customField.maxResponses
      else
        1
    )
    val allowCustomResponse = mutableStateOf(customField.allowAdHoc)
    // Each of the field's current segments becomes a selected item, with its title as the label
    // and its id converted to a string as the key.
    val defaultItems = customField.segments.items.map { segment ->
      DrilldownRendererData.RegularItem(
        segment,
        segment.title,
        segment.id.toString(),
        true,
      )
    }.toMutableStateList()
    val paginationModel = SearchSegmentsPageableModel(customField.id)

    // selectedItems is a fresh state list seeded with the defaults, so later changes to the
    // selection do not alter defaultItems.
    return DrilldownSelectionModel(
      searchModel = search,
      maxSelectionCount = maxSelections,
      allowCustomItems = allowCustomResponse,
      selectedItems = mutableStateListOf<DrilldownRendererData<Segment>>().apply { addAll(defaultItems) },
      pageableModel = paginationModel
    )
  }

  fun onSegmentSelected() {
    // Only single-select fields go back after a pick, since their limit of 1 is then reached;
    // multi-select fields stay open for more picks.
    if (customField.responseType == SegmentType.DROPDOWN_SINGLE_SELECT) {
      FragmentNavigator.handleBackPressed()
    }
  }
}
