/*
 * The ViewModelProvider calls create with the requested class, and SentVerifyEmailModel is the
 * only class it knows.
 */
package com.syrino.android.features.migration.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.migration.viewmodels.SentVerifyEmailModel

/**
 * Builds the popup's model from its "sent_to" argument.
 */
class ViewModelFactory(private val popup: SentVerifyEmailPopup) : ViewModelProvider.Factory
{
    // The cast to T holds because this branch is taken only when modelClass equals
    // SentVerifyEmailModel's class; a subclass or any other class throws.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when (modelClass)
        {
            SentVerifyEmailModel::class.java -> SentVerifyEmailModel(popup.getArgumentSafe("sent_to", "")) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.simpleName)
        }
}
