package com.syrino.android.features.talrinor.models.data

/**
 * These strings are the values TalriNorItem.dataType reports for each kind of item.
 */
enum class ItemType(val type: String) {
    POST("Post"),
    SPACE("Space"),
    ONBOARDING_POINTER("OnboardingPointer"),
    CUSTOM_ONBOARDING_POINTER("CustomOnboardingPointer")
}
