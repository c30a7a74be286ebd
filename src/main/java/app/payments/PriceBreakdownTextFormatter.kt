/*
 * Builds price breakdown text into the MNStringBuilder it is given, using the driver's payload
 * plan and bundle data. Branch 0 writes the main explanation: nothing once the bundle is
 * purchased, detailed terms on the confirmation page, and a short line otherwise. Any other branch
 * writes the billing interval text for paid plans, followed by a free-trial end date when there is
 * one. Text is appended in place and Unit is returned.
 */
package app.payments

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownDriver

class PriceBreakdownTextFormatter(
    @JvmField
    val driver: PriceBreakdownDriver,
    // Selects which text this instance builds.
    @JvmField
    val branch: Int
) : Function1<Any, Any> {
    override fun invoke(t: Any): Any {
        val driver = this.driver
        val text = t as MNStringBuilder
        when (branch) {
            0 -> {
                when {
                    // An already purchased bundle leaves the builder unchanged.
                    PaymentUtils.hasPurchasedBundle(driver.payload.bundleData) -> Unit
                    driver.isConfirmationPage -> {
                        when (driver.payload) {
                            else -> when {
                                // One-time purchases are checked before free plans, so a plan
                                // matching both gets the one-time text.
                                driver.payload.planData.isOneTimePurchase() -> {
                                    text.appendWithSpace(2131951796)
                                    text.append(2131953594)
                                }
                                driver.payload.planData.isFree() -> {
                                    text.append(2131952312)
                                }
                                else -> {
                                    val network = Network.current()
                                    // Without the tax flag the disclaimer stays MNString.EMPTY and
                                    // is still passed as an argument below.
                                    var taxDisclaimer = MNString.EMPTY
                                    val taxEnabled = network.isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
                                    val taxInclusiveEnabled = network.isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)
                                    if (taxEnabled) {
                                        // With tax enabled, the inclusive flag picks which of the
                                        // two disclaimer strings is loaded.
                                        val taxDisclaimerResId = when {
                                            taxInclusiveEnabled -> 2131953783
                                            else -> 2131953782
                                        }
                                        taxDisclaimer = MNString.fromStringRes(taxDisclaimerResId)
                                    }
                                    text.appendWithSpace(2131951874)
                                    when {
                                        // A free trial adds the trial length as day text and the
                                        // price; otherwise only the price is added, and the
                                        // disclaimer is passed in both cases.
                                        driver.payload.planData.hasFreeTrial() -> {
                                            text.appendWithSpace(
                                                2131953357,
                                                TimeKeeper.getDaysAsText(driver.payload.planData.trialPeriodDays, true),
                                                driver.payload.planData.buildPriceAmountText(),
                                                taxDisclaimer
                                            )
                                        }
                                        else -> text.appendWithSpace(2131953725, driver.payload.planData.buildPriceAmountText(), taxDisclaimer)
                                    }
                                    text.appendWithSpace(2131951796)
                                    text.append(2131953053)
                                }
                            }
                        }
                    }
                    else -> {
                        when {
                            // Token-gated plans and non-paid bundles add no lead text, and because
                            // this check runs before isFree, such plans skip it even when they are
                            // free.
                            driver.payload.planData.isTokenGated() || driver.payload.bundleData.isNonpaid -> {}
                            driver.payload.planData.isFree() -> {
                                text.append(2131953551)
                            }
                            else -> {
                                text.append(2131953550)
                            }
                        }
                        when {
                            // Subscriptions get a further string after an explicit space,
                            // whichever lead text was written above.
                            driver.payload.planData.isSubscription() -> {
                                text.append(" ")
                                text.append(2131951874)
                            }
                        }
                    }
                }
            }
            else -> when {
                driver.payload.planData.isPaid() -> {
                    // The interval values "one_time" and "year" each map to their own string, and
                    // any other interval falls through to a third.
                    text.append(when (driver.payload.planData.interval) {
                        "one_time" -> 2131953327
                        "year" -> 2131951768
                        else -> 2131953139
                    })
                }
                else -> Unit
            }.let {
                // The trial check is inside the let applied to the result of the when, so it runs
                // after the interval text and also for unpaid plans.
                when (driver.payload.planData.hasFreeTrial()) {
                    true -> when (driver.payload.planData.isOneTimePurchase()) {
                        // The end date is trialPeriodDays from today; one-time purchases and other
                        // plans use different wording.
                        true -> text.appendWithSpace(
                            2131952110,
                            TimeKeeper.getFutureDateFromToday(driver.payload.planData.trialPeriodDays)
                        )
                        else -> text.appendWithSpace(
                            2131953708,
                            TimeKeeper.getFutureDateFromToday(driver.payload.planData.trialPeriodDays)
                        )
                    }
                    else -> Unit
                }
            }
        }
        return Unit
    }
}
