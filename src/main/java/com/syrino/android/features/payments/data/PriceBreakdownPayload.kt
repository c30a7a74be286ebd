package com.syrino.android.features.payments.data

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.extensions.isNotBlankOrNull
import java.io.Serializable

class PriceBreakdownPayload private constructor(
    val bundleData: BundleData,
    var planData: PlanData
) : Serializable {

    var addressCountryCode = ""
        private set
    var addressZip = ""
        private set
    var taxId = ""
        private set

    /** Map between a planId and its taxData */
    private val taxDataMap = mutableMapOf<Long, TaxData>()

    /** Return true if zipCode and country code are not blank. */
    val canCalculateTax
        get() = isNotBlankOrNull(addressCountryCode) && isNotBlankOrNull(addressZip)

    /** Return true if tax is not required, or tax cannot be calculated yet, or it has been calculated */
    val canContinueBuying: Boolean
        get() {
            // Buying is blocked only when tax is required, the address is enough to calculate it,
            // and no result exists yet for the current plan. With a blank zip it stays allowed.
            return if (isTaxCalculationRequired()) {
                when {
                    canCalculateTax -> isTaxCalculated()
                    else -> true
                }
            } else true
        }

    fun getTaxData(): TaxData {
        // A plan with no calculated tax reads as TaxData.EMPTY, never null. Use isTaxCalculated to
        // tell the two apart.
        val taxData = taxDataMap[planData.id]
        return taxData ?: TaxData.EMPTY
    }

    fun setTaxData(taxData: TaxData) {
        taxDataMap[planData.id] = taxData
    }

    fun isTaxCalculated() = taxDataMap.containsKey(planData.id)

    // Set when the last tax request failed; cleared by the next tax data that arrives.
    var taxCheckFailed = false

    fun isTaxCalculationRequired(): Boolean {
        // The feature flags are read again on every call, so the result follows the current
        // network's settings.
        val networkFlags = Network.intermediate(true)
        val taxEnabled = networkFlags.isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
        val taxIncluded = networkFlags.isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)
        return taxEnabled && !taxIncluded
    }

    /**
     * Stores the billing info, dropping the current plan's tax data
     * when the country code or zip code changes
     */
    fun updateBillingInfo(billingAddress: BillingAddress) {
        // Only the current plan's entry is removed; other plans keep tax computed for the old
        // address. A tax ID change alone keeps the cached tax.
        if (addressCountryCode != billingAddress.countryCode ||
            addressZip != billingAddress.zipCode) {
            taxDataMap.remove(planData.id)
        }

        this.addressCountryCode = billingAddress.countryCode
        this.addressZip = billingAddress.zipCode
        this.taxId = billingAddress.taxId
    }

    companion object {
        @JvmStatic
        fun create(bundleData: BundleData, planData: PlanData): PriceBreakdownPayload {
            return PriceBreakdownPayload(bundleData, planData)
        }

        @JvmStatic
        fun create(
            bundleData: BundleData, planData: PlanData,
            address: BillingAddress, taxId: String
        ): PriceBreakdownPayload {
            // These overloads set the fields directly, so no tax data is dropped; the map starts
            // empty anyway.
            val payload = create(bundleData, planData)
            payload.addressCountryCode = address.countryCode
            payload.addressZip = address.zipCode
            // The taxId argument is used instead of address.taxId.
            payload.taxId = taxId
            return payload
        }

        @JvmStatic
        fun create(
            bundleData: BundleData, planData: PlanData,
            customerData: CustomerData
        ): PriceBreakdownPayload {
            val payload = create(bundleData, planData)
            val billingData = customerData.billingAddress
            payload.addressZip = billingData.addressZip
            payload.addressCountryCode = billingData.addressCountry.countryCode
            payload.taxId = customerData.taxId
            return payload
        }
    }
}
