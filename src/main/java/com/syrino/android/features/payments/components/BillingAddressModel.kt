package com.syrino.android.features.payments.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model for BillingAddressComposite. It holds the contrast style, the country options and the
 * address object the form writes to directly.
 */
class BillingAddressModel : BaseComponentModel<BillingAddressModel>()
{
    /**
     * Read by the composite during setup, so it must be set before the components are configured.
     */
    private var style : ContrastStyle = ContrastStyle.LIGHT

    private var onFormSubmitListener: MNConsumer<BillingAddressModel>? = null

    /**
     * This is a two-way binding property which is directly used by Billing Address Composite to store address data.
     * As such, we must also use this property to safely retrieve the values provided by the user.
     * Don't set this yourself or you'll lose all the data you just saved from the user!
     * */
    var billingAddress = BillingAddress.empty()

    /**
     * Provides a list of countries for the country picker dropdown.
     * If this is empty, no items will be displayed as options for the country picker.
     * */
    var countriesList : List<BillingCountryData> = emptyList()

    /**
     * Informs whoever is listening whenever the BillingAddressComposite begins or ceases to have a filled out form.
     * */
    var formCompletionListener : MNBiConsumer<BillingAddressModel, Boolean>? = null

    fun getStyle() = style
    // region Setters
    /**
     * Clears the internal billing address object of all its values.
     * This does not clear the form's fields.
     * */
    fun clearAll() : BillingAddressModel = apply {
        billingAddress.clear()
    }

    fun setAddressLine1(address: String) : BillingAddressModel = apply {
        billingAddress.addressLinePrimary = address
    }

    fun setAddressLine2(address: String) : BillingAddressModel = apply {
        billingAddress.addressLineSecondary = address
    }

    fun setCity(city: String) : BillingAddressModel = apply {
        billingAddress.city = city
    }

    /**
     * The country is set as a whole object, and the composite's validation reads its code through
     * countryCode.
     */
    fun setCountry(country: BillingCountryData) : BillingAddressModel = apply {
        billingAddress.country = country
    }

    fun setOnFormSubmitListener(handler: MNConsumer<BillingAddressModel>) : BillingAddressModel = apply {
        onFormSubmitListener = handler
    }

    fun setState(state: String) : BillingAddressModel = apply {
        billingAddress.state = state
    }

    fun setStyle(value: ContrastStyle) : BillingAddressModel = apply {
        this.style = value
    }

    fun setZipCode(zipCode: String) : BillingAddressModel = apply {
        billingAddress.zipCode = zipCode
    }
    //endregion

    // region Public Functions
    fun signalFormCompleted(isComplete: Boolean)
    {
        // Called by the composite only when completion changes, so listeners get alternating true
        // and false values.
        formCompletionListener?.accept(this, isComplete)
    }

    fun signalFormSubmit()
    {
        // The listener is optional; submit is signaled through safeInvoke rather than called
        // directly.
        MNCallback.safeInvoke(onFormSubmitListener, this)
    }
    // endregion
}
