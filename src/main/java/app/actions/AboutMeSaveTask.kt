package app.actions

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.screens.AboutMeView
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GenerateAboutMeImpl
import kotlinx.coroutines.launch

/**
 * Sends the answered questions for an about-me suggestion and shows the result in place of the
 * question screen. [onComplete] runs however the request ends, so the button is released.
 */
suspend fun AboutMeSaveTask(fragment: AboutMeSuggestionFragment, onComplete: MNAction) {
    try {
        val response = GenerateAboutMeImpl(aboutMeService = AboutMeServiceImpl())
            .invoke(payload = fragment.questions)
        // Only a success shows anything. Any other result leaves the question screen open with no
        // message.
        if (response is SimpleResult.Success<*, *>) {
            // Regenerate launches this same task again in the fragment's scope, with the same
            // [onComplete].
            AboutMeView.show(
                aboutMeResponse = response.data as AboutMeData,
                activity = fragment.requireActivity(),
                fragment.questionComponents,
                onRegenerate = { fragment.lifecycleScope.launch { AboutMeSaveTask(fragment, onComplete) } }
            )
            // Back is requested only after the result view is shown.
            fragment.requestBack()
        }
    } finally {
        // This runs on success, failure, exception or cancellation, so the button is always
        // released.
        onComplete.run()
    }
}
