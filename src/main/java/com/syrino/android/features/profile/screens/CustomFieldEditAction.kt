package com.syrino.android.features.profile.screens

import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.PersonState

/**
 * Add action of an empty custom field on a profile: opens profile editing scrolled to that field.
 * [case] tells the caller apart (0 the segments list, 1 the single segment row); both open the
 * same edit target.
 */
internal class CustomFieldEditAction(
    private val personState: PersonState.Success,
    private val field: CustomField,
    private val case: Int,
) : () -> Unit {
    /**
     * [case] is not read here; both callers land on the same field.
     */
    override fun invoke() {
        // The field is found by its id, so the target holds even if the field's position in the
        // form changes.
        personState.onEditProfileClick(ProfileEditScrollTarget.CustomField(customFieldId = field.id))
    }
}
