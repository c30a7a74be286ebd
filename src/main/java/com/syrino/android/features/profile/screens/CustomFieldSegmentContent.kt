/*
 * Renders the lead segment of one custom field on a person's profile. Both branches hand the UI a
 * remembered action object built with case 1: a SegmentClickAction wrapping the caller's callback
 * and the segment, or a CustomFieldEditAction wrapping the person state and the field.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize

// Shows the first segment as clickable text, or the add button when the field has none
@Composable
internal fun PersonCustomFieldSegment(
    field: CustomField,
    personState: PersonState.Success,
    onSegmentClick: (Segment) -> Unit
) {
    val firstSegment = field.segments.firstOrNull()

    if (firstSegment != null) {
        // Keyed only on the segment, so the action, and the onSegmentClick it holds, stays the
        // same across recompositions until the first segment changes.
        val onClick = remember(firstSegment) { SegmentClickAction(onSegmentClick, firstSegment, 1) }
        BodyText(firstSegment.title.toMNString(), true, onClick)
    } else {
        // Rebuilt whenever the person state or the field changes, so the add button always carries
        // the current pair.
        val onAddClick = remember(personState, field) { CustomFieldEditAction(personState, field, 1) }
        FilledIconButtonComponent(
            FilledIconButtonModel(
                R.drawable.ic_plus,
                MNString.fromStringRes(R.string.container_add_connect_section),
                FilledIconButtonSize.Small,
                onAddClick
            )
        )
    }
}
