/*
 * Exposes loading past subscriptions as one suspend call that returns either the purchased bundle
 * list or a CommandError.
 */
package com.syrino.android.features.settings.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult

interface GetPastSubscriptionsUseCase {
	suspend fun invoke(): SimpleResult<ListData<PurchasedBundleTinyData>, CommandError>
}
