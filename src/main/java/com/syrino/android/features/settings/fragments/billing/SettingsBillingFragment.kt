/*
 * Shows a read-only billing screen built from a CustomerData passed in the fragment arguments.
 * create stores that data under the "customer_data" key, and onCreateView reads it back before
 * handing off to the base class. onSetupComponents then reads customerData, so the field must
 * already be set by then, or the lateinit access throws. The screen has three parts in order: an
 * optional billing-address section, a payment-method section of label/value rows built by
 * addDetailRow, and a closing note.
 */
package com.syrino.android.features.settings.fragments.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.extensions.joinNotBlankToCommaSeparatedString
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel

class SettingsBillingFragment : BaseSettingsFragment<SettingsBillingFragment>() {

  /**
   * Set once from the arguments in onCreateView, with a new CustomerData() passed to
   * getArgumentSafe as the fallback.
   */
  private lateinit var customerData: CustomerData

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // When the view is created again on the same instance, the guard keeps the value already read
    // and skips reading the arguments again.
    if (!::customerData.isInitialized) {
      customerData = getArgumentSafe("customer_data", CustomerData())
    }

    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    setTitle(R.string.settings_billing)

    val currentSpace = Network.current()

    // Both space flags must be true. Otherwise the whole address section is left out, even when
    // the customer has an address.
    if (currentSpace.isTaxEnabled() && currentSpace.isBillingAddressRequired()) {
      addSection(R.string.settings_section_billing_address)
      addSmallSpacer()

      if (customerData.hasBillingAddress) {
        val billingAddress = customerData.billingAddress
        // Passes the six address parts from street to country. The country appears by its name
        // rather than as an object.
        val billingAddressString =
            joinNotBlankToCommaSeparatedString(
                billingAddress.addressLine1,
                billingAddress.addressLine2,
                billingAddress.addressCity,
                billingAddress.addressState,
                billingAddress.addressZip,
                billingAddress.addressCountry.countryName
            )

        addText(billingAddressString)
      } else {
        addText(R.string.settings_billing_address_not_found)
      }
    }

    addSection(R.string.settings_section_payment_method)
    addSmallSpacer()
    // With an empty card, only the not-found text is shown. The tax id row is skipped too, because
    // it sits inside the else branch.
    if (customerData.card.isEmpty()) {
      addText(R.string.settings_card_not_found)
    } else {
      val card = customerData.card
      // The zip and country rows come from the billing address, not the card. They appear here
      // even when the address section above is hidden.
      val billingAddress = customerData.billingAddress

      addDetailRow(R.string.settings_field_name, card.name)
      addDetailRow(R.string.settings_field_last_4_digits, card.last4)
      addDetailRow(R.string.settings_field_card_type, resolveString(R.string.settings_field_type_credit))
      addDetailRow(R.string.settings_field_expires, resolveString(R.string.settings_field_expire, card.expMonth, card.expYear))
      addDetailRow(R.string.settings_field_zip, billingAddress.addressZip)
      addDetailRow(R.string.settings_field_country, billingAddress.addressCountry.countryName)

      // A blank or empty tax id adds no row at all, so there are no empty value cells.
      if (!customerData.taxId.isBlank()) {
        addDetailRow(R.string.settings_field_tax_id, customerData.taxId)
      }
    }

    // Added after both sections whichever branches ran, so it is always the last body item.
    addText(R.string.settings_update_billing_on_web)
        .withTopMargin(resolveDimen(2131166469))
        .setHorizontalAlignment(1)
  }

  /**
   * Builds a two-column row with the label from a string resource on the left and the raw value on
   * the right. Both sides get a 20dp top margin and the default horizontal margins. The label uses
   * the primary semantic colour and the value the secondary one, and the finished row is appended
   * to the body.
   */
  private fun addDetailRow(textRes: Int, value: String) {
    val splitContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    splitContainer.model.setColumnWidth(0)

    val odeText = TextComponent(
        TextModel()
            .setText(textRes)
            .setStyle(
                TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                semanticColor = MNColor.textPrimaryColor
            )
    ).apply {
      withTopMarginRes(R.dimen.dimen_20dp)
      withDefaultHorizontalMargins()
    }

    splitContainer.setLeftComponent(odeText)

    val twoText = TextComponent(
        TextModel()
            .setText(value)
            .setStyle(
                TextStyle.TEXT_STYLE_3_GREY_3_REGULAR,
                semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                semanticColor = MNColor.textSecondaryColor
            )
    ).apply {
      withTopMarginRes(R.dimen.dimen_20dp)
      setHorizontalAlignment(2)
      withDefaultHorizontalMargins()
    }

    splitContainer.setRightComponent(twoText)
    addBodyComponent(splitContainer)
  }

  companion object {
    /**
     * Keeps any existing arguments bundle (a new fragment has none) and writes the data under the
     * same key that onCreateView reads.
     */
    fun create(customerData: CustomerData): SettingsBillingFragment {
      val fragment = SettingsBillingFragment()
      val arguments = fragment.arguments ?: Bundle()
      arguments.putSerializable("customer_data", customerData)
      fragment.arguments = arguments
      return fragment
    }
  }
}
