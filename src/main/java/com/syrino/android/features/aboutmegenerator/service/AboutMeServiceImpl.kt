/*
 * Wraps the two about-me requests of NetworkPresenter, fetching the questions and generating a
 * text from the answers, as suspend functions. Each call creates a CompletableDeferred and gives
 * NetworkPresenter one callback per outcome that completes it. It then suspends on await until one
 * of them fires.
 */
package com.syrino.android.features.aboutmegenerator.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import kotlinx.coroutines.CompletableDeferred

/**
 * Turns the callback based NetworkPresenter requests into suspend calls; whichever callback fires
 * first completes the await.
 */
class AboutMeServiceImpl : AboutMeService {

    override suspend fun getAboutMeQuestions(): SimpleResult<in AboutMeQuestions, out CommandError>? {
        val deferred = CompletableDeferred<SimpleResult<AboutMeQuestions, CommandError>>()
        NetworkPresenter.getAboutMeQuestions(
            MBApplication.mainActivity,
            // The raw question data is converted, so awaiters get AboutMeQuestions.
            { deferred.complete(SimpleResult.Success(AboutMeQuestions.createFromData(it))) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        // A CompletableDeferred completes only once, so a later callback is ignored; if neither
        // fires, this stays suspended until the coroutine is cancelled.
        return deferred.await()
    }

    override suspend fun generateAboutMe(
        payload: AboutMeQuestions
    ): SimpleResult<in AboutMeData, out CommandError>? {
        val deferred = CompletableDeferred<SimpleResult<AboutMeData, CommandError>>()
        NetworkPresenter.generateAboutMe(
            MBApplication.mainActivity,
            payload,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        // Same pattern as above; since the deferred holds a non-null result, this never returns
        // null.
        return deferred.await()
    }
}
