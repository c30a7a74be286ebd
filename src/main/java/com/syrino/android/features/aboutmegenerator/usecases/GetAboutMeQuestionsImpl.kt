/*
 * Delegates fetching the questions to the injected service and hands back its nullable result
 * unchanged.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeService

@StabilityInferred(parameters = 0)
class GetAboutMeQuestionsImpl(
    private val aboutMeService: AboutMeService
) : GetAboutMeQuestions {

    override suspend operator fun invoke(): SimpleResult<in AboutMeQuestions, out CommandError>? {
        // Takes no input; whatever the service returns, null included, reaches the caller as is.
        return aboutMeService.getAboutMeQuestions()
    }
}
