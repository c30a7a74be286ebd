/*
 * Describes a billing country read from JSON, with its code, display name and two flags; isEmpty
 * is true when either the code or the name is blank, so a country needs both to count as present.
 */
package com.syrino.android.data.json.finance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
class BillingCountryData : JsonData()
{
  @SerializedName("has_exemption_tax_id") @JvmField var hasExemptionTaxId: Boolean = false
  @SerializedName("is_current") @JvmField var isCurrent: Boolean = false
  @SerializedName("country_code") @JvmField var countryCode: String = ""
  @SerializedName("country_name") @JvmField var countryName: String = ""

  override fun isEmpty() = countryCode.isBlank() || countryName.isBlank()
}
