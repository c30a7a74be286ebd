/*
 * Implements the past-subscriptions use case by forwarding straight to the injected
 * PlansPurchasesService, with no caching, mapping or error handling of its own.
 */
package com.syrino.android.features.settings.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.settings.services.PlansPurchasesService

class GetPastSubscriptionsUseCaseImpl(
	private val plansPurchasesService: PlansPurchasesService
): GetPastSubscriptionsUseCase {
	override suspend fun invoke(): SimpleResult<ListData<PurchasedBundleTinyData>, CommandError> {
		// Both the success and the failure results pass through unchanged.
		return plansPurchasesService.getPastSubscriptions()
	}
}
