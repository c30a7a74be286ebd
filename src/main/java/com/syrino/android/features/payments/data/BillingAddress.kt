/*
 * Holds an editable billing address with its country data, grades how complete it is, and formats
 * it for display. The checks build on each other: a full address must also be partial, and level
 * and isAtLeastLevel derive from both. Instances come from customer data, an empty placeholder or
 * just zip and country, and clear resets one in place.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.extensions.joinNotBlankToCommaSeparatedString
import org.apache.commons.lang3.StringUtils
import java.io.Serializable

data class BillingAddress(
    var addressLinePrimary: String,
    var addressLineSecondary: String = "",
    var city: String,
    var state: String = "",
    var zipCode: String,
    var country: BillingCountryData,
    var taxId: String = ""
) : Serializable {

    val countryCode
        get() = country.countryCode

    val countryName
        get() = country.countryName

    val countryHasTaxExemption
        get() = country.hasExemptionTaxId

    /** 2 for a full address, 1 for a partial one, 0 otherwise. */
    val level: Int
        get() = when {
            // Full is checked first because every full address is also partial.
            this.isFull() -> 2
            this.isPartial() -> 1
            else -> 0
        }

    /**
     * A full address needs zip, country, primary line and city; secondary line, state and tax ID
     * stay optional.
     */
    fun isFull(): Boolean = isPartial() && StringUtils.isNoneBlank(addressLinePrimary, city) &&
        country.isNotEmpty()

    fun isPartial(): Boolean = zipCode.isNotBlank() && country.isNotEmpty()
    /**
     * An address with a zip but an empty country is neither empty nor partial, so its level is 0
     * yet isNotEmpty is true.
     */
    fun isEmpty(): Boolean = StringUtils.isAllBlank(
        addressLinePrimary,
        addressLineSecondary,
        city,
        state,
        zipCode,
        taxId
    ) && country.isEmpty()
    fun isNotEmpty(): Boolean = !isEmpty()
    /**
     * Reads as isFull || (isPartial && level != 2) || level == 0: level 0 always passes, 1 needs
     * partial, 2 needs full; a partial-only address with level 2 fails.
     */
    fun isAtLeastLevel(level: Int): Boolean {
        return this.isFull() || this.isPartial() && level != 2 || level == 0
    }
    /**
     * Blank parts are skipped and the tax ID is left out.
     */
    fun toDisplayString(): String =
        joinNotBlankToCommaSeparatedString(
            addressLinePrimary,
            addressLineSecondary,
            city,
            state,
            zipCode,
            countryName
        )

    fun clear() {
        addressLinePrimary = ""
        addressLineSecondary = ""
        city = ""
        state = ""
        zipCode = ""
        country = BillingCountryData()
        taxId = ""
    }

    /** Uses the country's debug string rather than its default string form. */
    override fun toString(): String =
        "BillingAddress(addressLinePrimary='$addressLinePrimary', addressLineSecondary='$addressLineSecondary', " +
            "city='$city', state='$state', zipCode='$zipCode', country=${country.toDebugString()}, taxId='$taxId')"

    companion object {
        fun empty() = BillingAddress("", "", "", "", "", BillingCountryData(), "")

        /**
         * Without a billing address the result is empty, so even the customer's tax ID is dropped.
         */
        fun createFromCustomer(customerData: CustomerData): BillingAddress {
            return when {
                customerData.hasBillingAddress -> {
                    val billingAddressData = customerData.billingAddress
                    BillingAddress(
                        billingAddressData.addressLine1,
                        billingAddressData.addressLine2,
                        billingAddressData.addressCity,
                        billingAddressData.addressState,
                        billingAddressData.addressZip,
                        billingAddressData.addressCountry,
                        customerData.taxId
                    )
                }
                else -> empty()
            }
        }

        fun createPartial(zipCode: String, country: BillingCountryData) =
            BillingAddress("", "", "", "", zipCode, country, "")
    }
}
