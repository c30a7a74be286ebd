/*
 * Renders the footer under a custom field's segment list. With no loaded segments it shows an add
 * button backed by a CustomFieldEditAction with case 0. Otherwise it reads the field's page load
 * strategy: the tag appears only while more pages exist, counts the memberships not yet loaded,
 * and shows a spinner while a fetch runs. A tap launches fetchMoreCoroutine in the caller's scope.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shows the add button when the field has no segments, otherwise a "show more" tag while more pages remain
@Composable
internal fun PersonCustomFieldSegments(
    field: CustomField,
    personState: PersonState.Success,
    scope: CoroutineScope,
) {
    if (field.segments.items.isEmpty()) {
        val onAddClick = remember(personState, field) { CustomFieldEditAction(personState, field, 0) }
        FilledIconButtonComponent(
            FilledIconButtonModel(
                R.drawable.ic_plus,
                MNString.fromStringRes(R.string.container_add_connect_section),
                FilledIconButtonSize.Small,
                onAddClick
            )
        )
    } else {
        val nextPageLoadStrategy = field.segments.nextPageLoadStrategy
        if (nextPageLoadStrategy.hasMore) {
            // Total memberships minus the segments already loaded; for example, 12 total with 5
            // loaded labels the tag "show 7 more".
            val remainingSegments = field.totalMemberships - field.segments.items.size
            val model = TagModel(
                TagSize.Large,
                label = MNString.fromStringRes(R.string.show_x_more, remainingSegments),
                showSpinner = nextPageLoadStrategy.isFetching
            )
            // No click handler is passed while a fetch is in progress, so a tap cannot start a
            // second load over a running one.
            val onClick = if (nextPageLoadStrategy.isFetching) {
                null
            } else {
                // The explicit type argument makes the lambda a () -> Unit, so the Job returned by
                // launch is dropped. The lambda is kept until the scope or the strategy changes.
                remember<() -> Unit>(scope, nextPageLoadStrategy) { { scope.launch { fetchMoreCoroutine(nextPageLoadStrategy) } } }
            }
            TagComponent(model, onClick = onClick)
        }
    }
}
