/*
 * Renders a custom-field response list in a paged vertical list and provides a fixed sample model.
 * PrivateResponsesScreen passes the infinite-loading model to VerticalInfiniteLoadingComponent,
 * which emits one CustomField row per loaded field. CustomField draws only the two dropdown
 * response types, as a titled flow row of segments followed by an edit button. Every segment click
 * and the button pass the whole field to the same onCustomFieldEdit callback, so the caller
 * decides what editing means.
 */
@file:JvmName("PrivateResponsesScreenKt")

package com.syrino.android.features.settings.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.CustomFieldImpl
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.constants.SegmentType
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.screens.FlowRowWithTitle
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

/**
 * A pageable model whose load strategy is switched off, holding two dropdown fields: a
 * single-select with one segment and a multi-select with three.
 */
val sampleFieldsModel: CustomFieldsPageableModel = CustomFieldsPageableModel(
    1L,
    false,
    CustomFieldVisiblityType.PRIVATE,
    false,
).also {
    // Setting this to false marks the model as having no further pages beyond the items added
    // below.
    it.nextPageLoadStrategy.hasMore = false
    it.items += CustomFieldImpl(
        1L,
        CustomFieldData().apply {
            id = 1L
            title = "Single Select"
            responseType = SegmentType.DROPDOWN_SINGLE_SELECT
            // buildList returns a read-only list, so the segment lists cannot be changed after
            // this setup.
            segments = buildList {
                add(SegmentData().apply {
                    title = "Segment 1"
                    id = 1L
                })
            }
        },
    )
    it.items += CustomFieldImpl(
        1L,
        CustomFieldData().apply {
            id = 2L
            title = "Multi Select"
            responseType = SegmentType.DROPDOWN_MULTI_SELECT
            segments = buildList {
                add(SegmentData().apply {
                    title = "Segment 1"
                    id = 1L
                })
                add(SegmentData().apply {
                    title = "Segment 2"
                    id = 2L
                })
                add(SegmentData().apply {
                    title = "Segment 3"
                    id = 3L
                })
            }
        },
    )
}

@Composable
fun PrivateResponsesScreen(
    lazyListState: LazyListState,
    infiniteLoadingModel: InfiniteLoadingModel<Long, CustomField>,
    customFields: CustomFieldsPageableModel,
    onCustomFieldEdit: (CustomField) -> Unit,
    scrollTargetState: CustomFieldScrollTargetState? = null,
) {
    // The type arguments Long and CustomField must match the loading model's. The bottom content
    // padding leaves theme spacing below the last row.
    VerticalInfiniteLoadingComponent<Long, CustomField>(
        infiniteLoadingModel,
        { field ->
            // One row per loaded field of the loading model's pageable model, keyed by its id.
            item(key = field.id) {
                CustomField(field, onCustomFieldEdit)
            }
        },
        contentPadding = PaddingValues(bottom = MNTheme.spaces.spacing400),
        lazyListState = lazyListState,
    )
}

@Composable
fun CustomField(field: CustomField, onCustomFieldEdit: (CustomField) -> Unit) {
    // Short text, long text, tag, badge and a missing response type all render nothing, so those
    // fields take no visible space in the list.
    when (field.responseType) {
        SegmentType.SHORT_TEXT,
        SegmentType.LONG_TEXT,
        SegmentType.TAG,
        SegmentType.BADGE,
        null -> Unit
        SegmentType.DROPDOWN_MULTI_SELECT,
        SegmentType.DROPDOWN_SINGLE_SELECT -> {
            // Each segment becomes a CustomFieldSegment that carries the field's own response
            // type. Clicking a segment reports the field, not the segment, so editing always opens
            // at field level.
            FlowRowWithTitle(
                title = field.title.toMNString(),
                subtitle = field.description.toMNString(),
                items = field.segments.items,
                renderer = { segment ->
                    CustomFieldSegment(
                        text = segment.title.toMNString(),
                        segmentType = field.responseType,
                        onClick = { onCustomFieldEdit(field) },
                    )
                },
                footer = {
                    CustomFieldEditButton(onClick = { onCustomFieldEdit(field) })
                },
            )
        }
    }

}
