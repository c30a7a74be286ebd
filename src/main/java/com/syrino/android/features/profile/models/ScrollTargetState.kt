package com.syrino.android.features.profile.models

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/**
 * The section the profile edit screen scrolls to, and what runs once it is shown.
 */
data class ScrollTargetState(
    val scrollTarget: ProfileEditScrollTarget,
    val onScrolledToTarget: suspend () -> Unit,
)
