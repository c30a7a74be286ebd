/*
 * A producer for activity-scoped view models in the quiz screen; it returns the factory of
 * whatever activity the fragment is attached to at call time.
 */
package com.syrino.android.features.quiz.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the hosting activity's default view model factory.
class QuizFragmentActivityViewModelFactoryProducer(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * Resolved on each call through requireActivity(), so calling it before the fragment is
     * attached throws.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
