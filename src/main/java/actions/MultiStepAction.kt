/*
 * Runs a wrapped action, choosing by type what happens first. The step before it can clear the
 * deep-link bundle token, refresh the main activity's drawer, close the loading dialog or write a
 * log line. Types 1, 11 and 13 go through MNCallback.safeInvoke instead of calling run directly.
 * Type 6 does not run the action itself; it hands the action to a DataLoadCallback for a customer
 * data fetch.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.dialogs.LoadingDialog
import app.listing.callbacks.DataLoadCallback
import java.io.Serializable
import timber.log.Timber

class MultiStepAction(private val type: Int, private val action: MNAction) : MNAction, Serializable
{

    @Throws(Exception::class)
    override fun runThrows()
    {
        when (type)
        {
            0 -> action.run()
            1 -> MNCallback.safeInvoke(action)
            2 -> action.run()
            3 -> action.run()
            4 ->
            {
                // The token is cleared before the wrapped action runs, so that action sees no
                // leftover bundle token.
                DeepLinkContext.clearBundleToken()
                action.run()
            }
            5 -> action.run()
            6 ->
            {
                // The wrapped action is passed to the callback with code 21. Whether and when it
                // runs depends on the fetch and on that callback.
                PaymentController.fetchCustomerData(DataLoadCallback<CustomerData>(21, action))
            }
            7 ->
            {
                MBApplication.mainActivity.refreshDrawer()
                action.run()
            }
            8 -> action.run()
            9 ->
            {
                action.run()
            }
            10 ->
            {
                action.run()
            }
            11 -> MNCallback.safeInvoke(action)
            12 ->
            {
                LoadingDialog.close()
                action.run()
            }
            13 ->
            {
                Timber.d("Un-Cheer Success")
                MNCallback.safeInvoke(action)
            }
            else ->
            {
                // Any type outside 0 to 13 logs a warning but still runs the action.
                Timber.w("Event Link button was visible when it should not have been!")
                action.run()
            }
        }
    }

}
