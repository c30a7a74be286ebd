/*
 * Writes one billing address field into the composite's billing model, with branch picking the
 * field. Branches 0 to 4 take a String for the first address line, second address line, city,
 * state and zip code, and any other branch takes a BillingCountryData.
 */
package app.payments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.components.BillingAddressComposite
import java.io.Serializable

class BillingAddressConsumer(
    @JvmField
    val composite: BillingAddressComposite,
    // Selects which address field this instance updates.
    @JvmField
    val branch: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        val composite = this.composite
        when (branch) {
            0 -> composite.billingModel.setAddressLine1(t as String)
            1 -> composite.billingModel.setAddressLine2(t as String)
            2 -> composite.billingModel.setCity(t as String)
            3 -> composite.billingModel.setState(t as String)
            4 -> composite.billingModel.setZipCode(t as String)
            else -> {
                // Only the country branch recalculates form completion after its update; the text
                // field branches leave completion as it was.
                composite.billingModel.setCountry(t as BillingCountryData)
                composite.updateFormCompletion()
            }
        }
    }
}
