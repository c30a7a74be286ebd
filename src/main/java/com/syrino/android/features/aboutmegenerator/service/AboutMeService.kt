/*
 * Declares two suspend calls, one to fetch the questions and one to generate text, each returning
 * a nullable result that wraps the data or a CommandError.
 */
package com.syrino.android.features.aboutmegenerator.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData

interface AboutMeService {
    suspend fun getAboutMeQuestions(): SimpleResult<in AboutMeQuestions, out CommandError>?
    suspend fun generateAboutMe(
        payload: AboutMeQuestions
    ): SimpleResult<in AboutMeData, out CommandError>?
}
