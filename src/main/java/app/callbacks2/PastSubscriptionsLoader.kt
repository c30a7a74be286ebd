/*
 * Runs the past-subscriptions use case once, over a freshly built service, and routes the result.
 * A success sets the fragment's moreAvailable flag and then hands the items to successConsumer as
 * SettingsPurchase objects, while a failure hands only the error to errorConsumer.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.services.PlansPurchasesServiceImpl
import com.syrino.android.features.settings.usecases.GetPastSubscriptionsUseCaseImpl

/**
 * Loads past subscriptions; on success records on [fragment] whether more are available
 * and passes them to [successConsumer], otherwise passes the error to [errorConsumer].
 */
suspend fun loadPastSubscriptions(
    errorConsumer: MNConsumer<CommandError>,
    fragment: SettingsPurchasesListFragment,
    successConsumer: MNConsumer<List<SettingsPurchase>>
) {
    val useCase = GetPastSubscriptionsUseCaseImpl(
        PlansPurchasesServiceImpl()
    )

    when (val result = useCase.invoke()) {
        is SimpleResult.Success -> {
            // The flag follows totalCountAfter, so 0 turns further loading off and 3 turns it on.
            // It is written before successConsumer runs, so the consumer already sees the new
            // value.
            fragment.moreAvailable = result.data.totalCountAfter > 0
            successConsumer.accept(
                result.data.items.map { SettingsPurchase(it) }
            )
        }
        is SimpleResult.Failure -> {
            errorConsumer.accept(result.error)
        }
    }
}
