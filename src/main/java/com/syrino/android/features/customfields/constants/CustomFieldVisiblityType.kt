package com.syrino.android.features.customfields.constants

/**
 * Which custom fields to ask for: those shown on profiles, private responses, or both.
 */
enum class CustomFieldVisiblityType
{
    // Passed as customFieldVisibility to CustomFieldRepository.getCustomFields.
    PUBLIC,
    PRIVATE,
    BOTH,
}
