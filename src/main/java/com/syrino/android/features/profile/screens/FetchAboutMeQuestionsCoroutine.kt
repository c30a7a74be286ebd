package com.syrino.android.features.profile.screens

import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.ui.views.ButtonView

// Loads the questions and hides the button spinner when done
internal suspend fun AddIntroFragment.fetchAboutMeQuestionsCoroutine(
    getAboutMeQuestionsUseCase: GetAboutMeQuestionsImpl,
    introButton: ButtonView
) {
    // The runnable stops the button spinner after the questions are fetched, so the spinner does
    // not stay on.
    fetchAboutMeQuestions(
        getAboutMeQuestionsUseCase,
        ProfileActionRunnable(introButton, 1),
    )
}
