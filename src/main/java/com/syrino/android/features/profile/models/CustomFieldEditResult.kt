package com.syrino.android.features.profile.models

import com.syrino.android.app.models.spaces.api.Segment

import java.io.Serializable

/**
 *  Result of editing a custom field.
 *
 *  @param customFieldId the edited custom field
 *  @param selectedItems list of selected items
 */
data class CustomFieldEditResult(
    val customFieldId: Long,
    val selectedItems: List<Segment>
) : Serializable
