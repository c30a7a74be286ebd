/*
 * Implements MembersService by turning NetworkPresenter's callback-style calls into suspending
 * functions. Each method creates a CompletableDeferred and passes callbacks that complete it with
 * Success or Failure, then awaits it. getMember ties its request to the main activity as the
 * subscription handler. getSimilarMembers passes no handler and always asks for the first page
 * only, with perPage setting that page's size.
 */
package com.syrino.android.features.peopleexplorer.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * [MembersService] network calls implementation.
 */
class MembersServiceImpl : MembersService {

    override suspend fun getMember(memberId: Long): SimpleResult<MemberData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<MemberData, CommandError>>()

        NetworkPresenter.getMember(subscriptionHandler = MBApplication.getMainActivity(),
            memberId = memberId,
            onSuccess = { deferred.complete(SimpleResult.Success(it)) },
            onError = { deferred.complete(SimpleResult.Failure(it)) }
        )

        // Suspends until one of the callbacks completes the deferred; if neither ever fires, the
        // caller stays suspended.
        return deferred.await()
    }

    override suspend fun getSimilarMembers(
        memberId: Long,
        perPage: Int
    ): SimpleResult<ListData<MemberData>, CommandError> {
        // Logs the id at debug level before the request is made.
        Timber.d("Fetching Similar Members for user $memberId...")

        val deferred = CompletableDeferred<SimpleResult<ListData<MemberData>, CommandError>>()

        NetworkPresenter.getSimilarMembers(
            userId = memberId,
            page = 1,
            perPage = perPage,
            onSuccess = { deferred.complete(SimpleResult.Success(it)) },
            onError = { deferred.complete(SimpleResult.Failure(it)) }
        )

        // Suspends until onSuccess or onError completes the deferred.
        return deferred.await()
    }
}
