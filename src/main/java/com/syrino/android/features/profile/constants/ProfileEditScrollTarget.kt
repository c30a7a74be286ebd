/*
 * Serializable sealed set of profile-edit sections that a screen can scroll to, with None meaning
 * no target. Only CustomField carries data: an optional field id and state.
 */
package com.syrino.android.features.profile.constants

import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState

import java.io.Serializable

sealed class ProfileEditScrollTarget : Serializable {

    data object None : ProfileEditScrollTarget()

    data object Introduction : ProfileEditScrollTarget()

    data object Location : ProfileEditScrollTarget()

    data object LocationPicker : ProfileEditScrollTarget()

    data object Links : ProfileEditScrollTarget()

    data object Segment : ProfileEditScrollTarget()

    data object MiniBio : ProfileEditScrollTarget()

    data class CustomField(
        val customFieldId: Long? = null,
        val state: CustomFieldScrollTargetState? = null,
    ) : ProfileEditScrollTarget()
}
