/*
 * Turns one callback-based custom field request into a suspending call that ends in either a page
 * of fields or the request's error. The arguments go to NetworkPresenter unchanged, with the main
 * activity as the handler. The success callback and the error callback each complete one shared
 * CompletableDeferred, and the method waits on that deferred.
 */
package com.syrino.android.data.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.CustomFieldImpl
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField
import kotlinx.coroutines.CompletableDeferred

/**
 * Custom field network calls; each response's field data is wrapped as CustomFieldImpl for the
 * member it was asked for.
 */
class CustomFieldServiceImpl {

    /**
     * Bridges the callback-based request into a suspending call; the paging counts of the
     * response are kept.
     */
    suspend fun getCustomFields(
        userId: Long,
        includeBadges: Boolean,
        customFieldVisibility: CustomFieldVisiblityType,
        includeOnlyWithResponses: Boolean,
        page: Int,
        perPage: Int,
        perGroup: Int,
        fetchAllSegments: Boolean
    ): SimpleResult<ListData<CustomField>, CommandError> {
        // A CompletableDeferred takes only its first completion, so once one callback has
        // completed it, a later call to either callback cannot change the result.
        val deferred = CompletableDeferred<SimpleResult<ListData<CustomField>, CommandError>>()

        NetworkPresenter.getCustomFields(
            MBApplication.getMainActivity(),
            userId,
            includeBadges,
            customFieldVisibility,
            includeOnlyWithResponses,
            page,
            perPage,
            perGroup,
            fetchAllSegments,
            { data ->
                val fields = ListData<CustomField>().apply {
                    // Each item is bound to the userId it was fetched for, so a page of 3 items
                    // asked for member 42 gives 3 CustomFieldImpl objects, all bound to 42.
                    items = data.items.map { CustomFieldImpl(userId, it) }
                    // Only the items are mapped into the new ListData, so the three counts are
                    // copied by hand to keep the response's paging.
                    totalCount = data.totalCount
                    totalCountAfter = data.totalCountAfter
                    totalCountBefore = data.totalCountBefore
                }
                deferred.complete(SimpleResult.Success(fields))
            },
            { error -> deferred.complete(SimpleResult.Failure(error)) }
        )

        // Suspends until one of the two callbacks above completes the deferred.
        return deferred.await()
    }
}
