/*
 * Describes the stages of a generated about-me section: loading, a default with a suspending
 * action, success with questions, and completion.
 */
package com.syrino.android.features.profile.models

import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions

sealed class GeneratedAboutMeState {
    data object Loading : GeneratedAboutMeState()
    class Default(val onClick: suspend () -> Unit) : GeneratedAboutMeState()
    data class Success(val questions: AboutMeQuestions, val onClick: () -> Unit) : GeneratedAboutMeState()
    data object Complete : GeneratedAboutMeState()
}
