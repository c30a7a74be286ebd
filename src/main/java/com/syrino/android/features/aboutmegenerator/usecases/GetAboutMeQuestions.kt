/*
 * Use-case contract for fetching the question set; the result may be null or wrap a CommandError.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions

interface GetAboutMeQuestions {
    suspend operator fun invoke(): SimpleResult<in AboutMeQuestions, out CommandError>?
}
