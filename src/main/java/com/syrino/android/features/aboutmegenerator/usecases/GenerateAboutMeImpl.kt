/*
 * Passes the payload straight to the injected service's generateAboutMe and returns its result
 * unchanged, so any null or error comes from the service.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.service.AboutMeService

@StabilityInferred(parameters = 0)
class GenerateAboutMeImpl(
    private val aboutMeService: AboutMeService
) : GenerateAboutMe {

    override suspend operator fun invoke(
        payload: AboutMeQuestions
    ): SimpleResult<in AboutMeData, out CommandError>? {
        // No validation or mapping happens here; callers check the result type themselves.
        return aboutMeService.generateAboutMe(payload = payload)
    }
}
