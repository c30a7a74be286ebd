/*
 * Holds a billing address as Gson maps it to and from the JSON keys line1, line2, city, state,
 * postal_code and country, with the country nested as a BillingCountryData. The companion factory
 * fills one from a BillingAddress model field by field.
 */
package com.syrino.android.data.json.finance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.payments.data.BillingAddress
import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
class BillingAddressData : JsonData()
{
  @SerializedName("line1") @JvmField var addressLine1: String = ""
  @SerializedName("line2") @JvmField var addressLine2: String = ""
  @SerializedName("city") @JvmField var addressCity: String = ""
  @SerializedName("state") @JvmField var addressState: String = ""
  @SerializedName("postal_code") @JvmField var addressZip: String = ""
  @SerializedName("country") @JvmField var addressCountry = BillingCountryData()

  /**
   * An address with street lines filled but a blank postal code and a country lacking its code or
   * name still counts as empty.
   */
  override fun isEmpty() = addressZip.isBlank() && addressCountry.isEmpty()

  companion object
  {
    fun createFromBillingAddress(billingAddress: BillingAddress): BillingAddressData
    {
      return BillingAddressData().apply {
        this.addressLine1 = billingAddress.addressLinePrimary
        this.addressLine2 = billingAddress.addressLineSecondary
        this.addressCity = billingAddress.city
        this.addressState = billingAddress.state
        this.addressZip = billingAddress.zipCode
        this.addressCountry = billingAddress.country
      }
    }
  }
}
