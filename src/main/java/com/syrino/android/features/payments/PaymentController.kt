/*
 * Groups static entry points for buying bundles and for opening billing, plan and purchase
 * screens, each starting a network or navigation step and reporting back through a callback.
 * Purchases run either through InternalOnboarding, whose PLAN_PURCHASED result leads to
 * onPurchaseSuccessful, or directly through NetworkPresenter.buyBundle, whose success refreshes
 * the current user before onSuccess runs. Several methods refresh User.current() first so that
 * later screens see fresh account state. The class keeps no state of its own and takes its context
 * from FragmentNavigator.currentFragment and DeepLinkContext.
 */
package com.syrino.android.features.payments

import actions.MultiStepAction
import android.content.Intent
import app.listing.callbacks.DataLoadCallback
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class PaymentController {
    companion object {
        @JvmStatic
        fun beginPaymentFlow(handler: SubscriptionHandler,
                             coroutineScope: CoroutineScope,
                             bundle: BundleData,
                             plan: PlanData,
                             bundleInviteToken: String? = null,
                             onProcessingComplete: MNAction
        ) {
            Timber.d("Beginning Internal Onboarding Payment Flow...")

            InternalOnboarding.launchOnboarding(
                handler,
                coroutineScope,
                bundle,
                plan,
                bundleInviteToken
            ) { status, _ ->
                when (status) {
                    // Only PLAN_PURCHASED starts the success flow; every other listed status,
                    // errors and cancellation included, does nothing here.
                    InternalOnboardingResultStatus.PLAN_PURCHASED -> onPurchaseSuccessful(bundle)
                    InternalOnboardingResultStatus.ERROR,
                    InternalOnboardingResultStatus.COMPLETED,
                    InternalOnboardingResultStatus.CANCELED,
                    InternalOnboardingResultStatus.SUCCESS,
                    InternalOnboardingResultStatus.ALREADY_ACTIVE_BUNDLE,
                    InternalOnboardingResultStatus.ALREADY_INVOLVED_IN_RANGE,
                    InternalOnboardingResultStatus.ALREADY_INTERNAL_IN_RANGE,
                    InternalOnboardingResultStatus.DISMISSED -> {}
                }
                // onProcessingComplete runs after every status, so callers can end their loading
                // state whatever the outcome.
                MNCallback.safeInvoke(onProcessingComplete)
            }
        }

        fun buyBundle(handler: MBFragment,
                      bundle: BundleData,
                      planId: Long,
                      wallet: Wallet?,
                      onSuccess: MNAction,
                      onError: MNConsumer<CommandError>) {
            // Wraps onSuccess so that a successful purchase first refreshes the current user;
            // onBundleBuyOrCancel then calls onSuccess whether that refresh succeeds or fails.
            val localActions = MNAction { onBundleBuyOrCancel(onSuccess) }

            // Passes the bundle token from the current deep link, if any, and the wallet address
            // only when a wallet is given; errors go straight to onError with no user refresh.
            NetworkPresenter.buyBundle(
                handler,
                bundle.id,
                planId,
                DeepLinkContext.bundleTokenOrNull,
                null,
                wallet?.address,
                { MNCallback.safeInvoke(localActions) },
                onError
            )
        }

        /**
         * Reports true when the user refresh succeeds and false when it fails; the result says
         * only whether the refresh worked.
         */
        fun checkExpiringNetworkSubscription(onComplete: MNConsumer<Boolean>) {
            User.current().refresh(
                { onComplete.accept(true) },
                { onComplete.accept(false) }
            )
        }

        @JvmStatic
        fun fetchCustomerData(onComplete: MNConsumer<CustomerData>) {
            // On failure onComplete receives null, so callers must treat a null argument as a
            // failed fetch.
            NetworkPresenter.getCustomerData(
                FragmentNavigator.currentFragment,
                onComplete,
                { onComplete.accept(null) }
            )
        }

        @JvmStatic
        fun launchBillingInfo(onProcessingComplete: MNAction) {
            // After the refresh, the customer data opens the billing screen (MultiStepAction 6,
            // then DataLoadCallback 21); a failed refresh just completes.
            User.current().refresh(
                { MNCallback.safeInvoke(MultiStepAction(6, onProcessingComplete)) },
                { MNCallback.safeInvoke(onProcessingComplete) }
            )
        }

        @JvmStatic
        fun launchPlanInfo(bundleId: Long, onProcessingComplete: MNAction) {
            // The fetched bundle opens its plan screen (DataLoadCallback 18); a failure is shown (19).
            NetworkPresenter.getPurchasedBundle(
                FragmentNavigator.currentFragment,
                bundleId,
                DataLoadCallback(18, onProcessingComplete),
                DataLoadCallback(19, onProcessingComplete)
            )
        }

        // A "/buy" link opens the about screen scrolled down to its purchase section.
        @JvmStatic
        fun launchPlanAbout(bundle: BundleData, preloadBuyPage: Boolean) {
            // preloadBuyPage only decides whether the about screen opens scrolled to the bottom.
            PlanAboutLauncher.forBundle(bundle).withScrolledToBottom(preloadBuyPage).go()
        }

        @JvmStatic
        fun launchPurchases(onProcessingComplete: MNAction) {
            // The completion callback runs before the purchases screen is shown, so the caller's
            // loading state ends first.
            MNCallback.safeInvoke(onProcessingComplete)
            FragmentNavigator.showFragment(SettingsPurchasesFragment())
        }

        @JvmStatic
        fun onBundleBuyOrCancel(onSuccess: MNAction) {
            // Success and failure of the refresh both call onSuccess, so a failed refresh never
            // blocks the caller.
            User.current().refresh(
                { MNCallback.safeInvoke(onSuccess) },
                { MNCallback.safeInvoke(onSuccess) }
            )
        }

        fun onPurchaseSuccessful(bundle: BundleData) {
            Timber.d("Purchase Successful")
            // Marks the navigator's return intent with the payment_success extra set to true for
            // the screen that receives the result.
            FragmentNavigator.setReturnIntent(Intent()
                    .putExtra("Key::payment_success", true))

            // Sends a local broadcast with an empty Bundle so that listeners for the
            // payment_success event can react.
            BroadcastUtil.sendLocalBroadcast(
                "event:data:payment_success",
                Bundle()
            )

            // Kill everything in one go.
            FullScreenContainerDialog.forceDismissIfShowing()

            // Picks the toast text in order: nonpaid bundles first, then a purchased bundle
            // pending cancellation, else the standard success message; for example, a nonpaid
            // bundle pending cancellation still gets the nonpaid text.
            val pageMessageId = if (bundle.isNonpaid) {
                R.string.nonpaid_checkout_page_regular_bundle_message
            } else if (bundle is PurchasedBundleData && bundle.isPendingCancellation()) {
                R.string.checkout_page_message_pending_cancellation
            } else {
                R.string.payment_success
            }

            // The bundle name is passed as the format argument to whichever string was chosen.
            ToastUtil.showDefault(MNString.fromStringRes(pageMessageId, bundle.name))

            // Runs last, after the dialog is dismissed and the toast is shown.
            PaymentUtils.showPaymentCoachmarkIfNeeded()
        }
    }
}
