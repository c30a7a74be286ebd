/*
 * Handles the actions of a price breakdown screen driven by PriceBreakdownDriver, with branch
 * choosing the action: a confirm click, a see-more click, or a failed tax calculation. Confirm
 * passes the payload's plan data to the driver's confirm listener. See more opens a product list
 * popup for the payload's bundle and plan. The failure path clears the tax data and ends the
 * calculating state.
 */
package app.payments

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ProductListPopup
import timber.log.Timber
import java.io.Serializable

class PriceBreakdownActionConsumer(
    @JvmField
    val driver: PriceBreakdownDriver,
    // Selects which action this instance handles.
    @JvmField
    val branch: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when (branch) {
            0 -> {
                t as PriceBreakdownComposite
                Timber.d("Confirm Button Clicked")
                val driver = this.driver
                // The plan data from the payload, not the clicked composite, is passed to the
                // confirm listener.
                MNCallback.safeInvoke(driver.confirmClickListener, driver.payload.planData)
            }
            1 -> {
                t as PriceBreakdownComposite
                Timber.d("See More Button Clicked")
                val driver = this.driver
                // The popup is built from the same payload bundle and plan that the breakdown
                // shows.
                val popup = ProductListPopup.forBundle(
                    driver.payload.bundleData,
                    driver.payload.planData
                )
                FragmentNavigator.showFragment(popup)
            }
            else -> {
                t as CommandError
                val driver = this.driver
                // Tax data is set to TaxData.EMPTY before the calculating flag is cleared, so the
                // breakdown stops waiting with an empty tax result.
                driver.payload.setTaxData(TaxData.EMPTY)
                driver.setIsTaxBeingCalculated(false)
            }
        }
    }
}
