/*
 * Each call asks the fragment for its current activity, so the factory always matches the activity
 * hosting the fragment at that moment.
 */
package com.syrino.android.features.quiz.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default ViewModelProvider.Factory for a fragment's activity-scoped view
 * models.
 */
class QuizQuestionFragmentActivityViewModelFactoryProducer(
    val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is not attached to an activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
