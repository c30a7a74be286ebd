/*
 * Declares the suspend contract that loads a user's past subscription purchases as either a list
 * or a CommandError.
 */
package com.syrino.android.features.settings.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult

interface PlansPurchasesService {
	suspend fun getPastSubscriptions(): SimpleResult<ListData<PurchasedBundleTinyData>, CommandError>
}
