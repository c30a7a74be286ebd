/*
 * Sections of the profile that a scroll can target.
 */
package com.syrino.android.features.profile.constants

enum class ProfileScrollTarget {
    DEFAULT,
    BADGES,
    INTEREST,
    LOCATION,
    LINKS,
    INTRODUCTION,
    EVENTS
}
