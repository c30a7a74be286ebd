package com.syrino.android.features.settings.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * Opens the billing information screen: the member's customer data is fetched behind a loading
 * dialog, then shown in [SettingsBillingFragment]. If the fetch fails, nothing opens.
 */
object SettingsBillingInfoFragment {

    /**
     * Lets Java code call SettingsBillingInfoFragment.show() as a static method.
     */
    @JvmStatic
    fun show() {
        LoadingDialog.showDark()
        PaymentController.fetchCustomerData(MNConsumer<CustomerData> { customerData ->
            LoadingDialog.close()
            // The loading dialog is closed before the null check, so a failed fetch still
            // dismisses it.
            if (customerData != null) {
                SettingsBillingFragment.create(customerData).show()
            }
        })
    }
}
