/*
 * Forwards a click to the about-me state's onClick; the state must be Default, or the cast throws.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.GeneratedAboutMeState

internal class AboutMeClickHandler(
    private val aboutMeState: GeneratedAboutMeState,
) {
    suspend fun handle() = (aboutMeState as GeneratedAboutMeState.Default).onClick()
}
