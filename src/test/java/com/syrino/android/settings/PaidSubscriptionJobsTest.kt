/*
 * Checks three jobs on a paid subscription's plan page, each in its own class so every test starts
 * with fresh app state. Each begins from SettingsSteps.openPaidSubscription. subscription() reads
 * the one bundle_memberships record for bundle 42; single throws if there is none or more than
 * one. Billing info expects the no-card notice. Changing plans expects the unpaid answer with the
 * plan left as it was. Cancelling expects the record's status to become canceled and the cancel
 * screen to close.
 */
package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.settings.SettingsSteps.isShowing
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/*
 * On a paid subscription's plan page (SettingsSteps.openPaidSubscription): billing info (get_customer_data),
 * change plan (change_bundle_plan, unpaid: no payment can be made) and cancel (cancel_bundle). One class a job (the
 * app's state lives for the JVM).
 */

private fun subscription() = StandInServer.store.objects("bundle_memberships").single { it.long("bundle_id") == 42L }

@RunWith(RobolectricTestRunner::class)
class BillingInfoJobTest {
    @Test
    fun billingHistoryOpensTheBillingInfo() {
        val activity = SettingsSteps.openPaidSubscription()
        // The billing-history row opens the billing info screen.
        SettingsSteps.click(activity, activity.getString(R.string.billing_history))
        // No card was ever taken: the billing info says so.
        SettingsSteps.waitFor(activity, "the billing info") {
            // The no-card message is checked alongside the fragment, so the customer data has
            // loaded and been drawn.
            FragmentNavigator.isShowingFragment(SettingsBillingFragment::class.java) && isShowing(activity, activity.getString(R.string.settings_card_not_found))
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ChangePlanJobTest {
    @Test
    fun changeToTheYearlyPlanAnswersUnpaid() {
        val activity = SettingsSteps.openPaidSubscription()
        // This row label is matched literally, not from a string resource.
        SettingsSteps.click(activity, "Switch to year Plan")
        val change = activity.getString(R.string.subscription_change_title)
        // The screen's title and its button say the same; the button is the first shown.
        SettingsSteps.waitFor(activity, "the plan change") {
            // Exactly two texts must equal the change title, the screen's title and its button, so
            // the screen is complete before clicking.
            FragmentNavigator.isShowingFragment(SettingsPlanToggleFragment::class.java) && SettingsSteps.texts(activity).count { it == change } == 2
        }
        // click acts on the first view with this text, the button.
        SettingsSteps.click(activity, change)
        SettingsSteps.waitFor(activity, "the unpaid answer") { isShowing(activity, "Payment required") }
        // The failed change leaves the stored plan at 421.
        assertEquals(421L, subscription().long("plan_id"))
    }
}

@RunWith(RobolectricTestRunner::class)
class CancelSubscriptionJobTest {
    @Test
    fun cancelEndsTheSubscription() {
        val activity = SettingsSteps.openPaidSubscription()
        // This string's row leads to the cancel screen.
        SettingsSteps.click(activity, activity.getString(R.string.plan_change_subscription))
        // The keep-subscription text marks the cancel screen as shown before its cancel action is
        // clicked.
        SettingsSteps.waitFor(activity, "the cancel screen") { isShowing(activity, activity.getString(R.string.keep_your_subscription)) }
        SettingsSteps.click(activity, activity.getString(R.string.cancel_subscription))
        SettingsSteps.waitFor(activity, "the subscription canceled") {
            // Both must hold: the stored status changed, and the cancel screen has closed
            // afterwards.
            subscription().str("status") == "canceled" && !FragmentNavigator.isShowingFragment(SettingsCancelFragment::class.java)
        }
    }
}
