/*
 * Use-case contract invoked like a function with the filled questions; it returns a nullable
 * result holding generated data or a CommandError.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData

interface GenerateAboutMe {
    suspend operator fun invoke(
        payload: AboutMeQuestions
    ): SimpleResult<in AboutMeData, out CommandError>?
}
