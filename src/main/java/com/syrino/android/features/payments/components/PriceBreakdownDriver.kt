/*
 * Fills a PriceBreakdownComposite's model from a PriceBreakdownPayload: price rows (token-gate
 * details or a bundle row with features, extra count and trial badge), header, currency, button,
 * tax info and the amounts due now or later. Construction wires the component's button and switch
 * callbacks to listeners set later, then either starts a tax request or renders at once. Tax
 * callbacks clear the calculating flag, write the result or a failure flag into the payload and
 * re-render. Every public state setter ends in refreshBreakdown, which rebuilds the model from
 * scratch.
 */
package com.syrino.android.features.payments.components

import android.annotation.SuppressLint

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.mnString
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.features.web3.models.json.TokenGateData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.component.DynamicComponentFragment

import org.apache.commons.text.WordUtils

import timber.log.Timber

@SuppressLint("WrongConstant")
class PriceBreakdownDriver(
    private val component: PriceBreakdownComposite,
    val payload: PriceBreakdownPayload,
    val isConfirmationPage: Boolean,
    private val contrastStyle: ContrastStyle
) {
    /**
     * Guards against overlapping tax requests; it is also passed to the component on each refresh
     * to show the calculating state.
     */
    private var taxBeingCalculated = false
    private var toggleListener: MNConsumer<PlanData>? = null
    var confirmClickListener: MNConsumer<PlanData>? = null
    /**
     * Only matters on the confirmation page; changing it does not re-render, so it takes effect on
     * the next refresh.
     */
    var hasValidPaymentAndBillingData = true

    init {
        // Reads payload.planData at click time, so the listener gets whatever plan the payload
        // holds then.
        component.setOnButtonClickListener { confirmClickListener?.accept(payload.planData) }
        component.setOnSeeMoreClickListener { }
        // A toggled switch maps to the bundle's second plan, an untoggled one to its first.
        component.setOnSwitchToggleListener { _, isToggled -> toggleListener?.accept(if (isToggled) payload.bundleData.secondPlan else payload.bundleData.firstPlan) }

        // fetchTaxIfNeeded returns true only after launching a request, and it has already
        // rendered through setIsTaxBeingCalculated(true), so rendering here again would be
        // redundant.
        if (!fetchTaxIfNeeded()) {
            refreshBreakdown(true)
        }
    }

    /**
     * Rebuilds every row and model field from the payload; force decides whether the model is
     * marked dirty at the end.
     */
    private fun refreshBreakdown(force: Boolean) {
        val priceEntries: List<PriceBreakdownModel.PriceEntry>

        if (payload.planData.isTokenGated()) {
            val tokenGateData: TokenGateData = payload.planData.tokenGate

            // listOfNotNull drops the null placeholders, so an ERC20 token shows three rows (name,
            // symbol, contract address) and any other type shows five. The name is styled as a
            // link only when an external URL is present.
            priceEntries = listOfNotNull(
                createPriceEntry(MNString.fromStringRes(R.string.token_name), tokenGateData.tokenName, MNAction { }, if (tokenGateData.tokenExternalUrl
                    .isNotBlank()) TextStyle.TEXT_STYLE_4_SPACE_BOLD else TextStyle.TEXT_STYLE_4_GREY_1_BOLD),
                createPriceEntry(MNString.fromStringRes(R.string.token_symbol), tokenGateData.tokenSymbol, null, TextStyle.TEXT_STYLE_4_GREY_1_BOLD),
                if (tokenGateData.tokenType == "ERC20") null else createPriceEntry(MNString.fromStringRes(R.string.token_id), tokenGateData.id.toString(), null, TextStyle.TEXT_STYLE_4_GREY_1_BOLD),
                createPriceEntry(MNString.fromStringRes(R.string.contract_address), tokenGateData.shortAddress, MNAction { }, TextStyle.TEXT_STYLE_4_SPACE_BOLD),
                if (tokenGateData.tokenType == "ERC20") null else createPriceEntry(MNString.fromStringRes(R.string.token_amount), tokenGateData.tokenAmount, null, TextStyle.TEXT_STYLE_4_GREY_1_BOLD)
            )
        } else {
            // Holds exactly one bundle row, which the later steps decorate through first().
            priceEntries = mutableListOf(
                PriceBreakdownModel.PriceEntry()
                    .setTitle(
                        if (payload.bundleData.isExternalBundle && payload.bundleData.isSingleProductBundle) {
                            // External single-product bundles take their title from
                            // Network.intermediate(true).name instead of the bundle name.
                            Network.intermediate(true).name
                        } else {
                            payload.bundleData.name
                        }
                    )
                    .setTitleClickListener { }
                    .setPrice(payload.planData.amount)
                    .setSubTitle(mnString { })
            )

            // The feature lines appear only on the confirmation page; external bundles get one
            // extra line ahead of the per-product lines.
            if (payload.bundleData.isMultiProductBundle && isConfirmationPage) {
                val featuresList = java.util.ArrayList<MNString>()
                if (payload.bundleData.isExternalBundle) {
                    featuresList.add(MNString.fromStringRes(R.string.stripe_portal_managed_content_unlimited_text))
                }

                for (space in payload.bundleData.products) {
                    featuresList.add(MNString.fromStringRes(R.string.space_is_unlocked_text, space.name))
                }

                priceEntries.first()?.setFeaturesList(featuresList)
            }

            // For example, totalProductCount 7 and productCount 4 give a "more" count of 3; equal
            // counts add nothing.
            if (payload.bundleData.totalProductCount > payload.bundleData.productCount) {
                priceEntries.first()
                    ?.setMoreFeatureCount(payload.bundleData.totalProductCount - payload.bundleData.productCount)
            }

            if (payload.planData.hasFreeTrial()) {
                // Badge colours come from the associated space's theme; the trial length text is
                // capitalized.
                with(payload.bundleData.associatedSpace) {
                    priceEntries.first()?.setBadge(
                        BadgeModel.createSimpleBadge(
                            MNString.fromStringRes(
                                R.string.x_day_free_trial, WordUtils.capitalize(
                                    TimeKeeper.getDaysAsText(
                                        payload.planData.trialPeriodDays)) ),
                            theme.buttonColor, theme.textOnButtonColor)
                    )
                }
            }
        }

        // A resubscription means the user already holds this bundle and it is a purchased bundle
        // pending cancellation.
        val isResubscription =
            User.current().hasAcquiredBundle(payload.bundleData.id)
                && (payload.bundleData as? PurchasedBundleData)?.isPendingCancellation() == true

        component.model.run {
            setIsNonpaidBundle(payload.bundleData.isNonpaid)
            setIsConfirmationPage(this@PriceBreakdownDriver.isConfirmationPage)
            contrastStyle = this@PriceBreakdownDriver.contrastStyle
            headerTitle = PaymentUtils.getPriceBreakdownHeaderText(payload.bundleData, payload.planData, isConfirmationPage)
            // Clearing before adding keeps repeated refreshes from stacking duplicate rows.
            clearPriceEntries()
            setPriceCurrency(payload.planData.currency)
            setCurrencySubUnit(payload.planData.subUnit)
            setButtonText(PaymentUtils.getPriceBreakdownButtonText(payload.bundleData, payload.planData, isConfirmationPage))
            setFootnote(mnString { })
            setTaxInformationWithPayload(payload)

            priceEntries.forEach {
                addPriceEntry(it)
            }

            if (payload.planData.isTokenGated()) {
                // Token-gated plans hide the due section entirely.
                isDueVisible = false
            }

            setIsResubscription(isResubscription)
        }

        component.setIsTaxBeingCalculated(taxBeingCalculated)
        // The button stays disabled if the bundle is already purchased, if the payload forbids
        // continuing, or, on the confirmation page only, if payment and billing data are invalid.
        component.setButtonEnabled(
            !(PaymentUtils.hasPurchasedBundle(payload.bundleData)
                    || !payload.canContinueBuying
                    || (!hasValidPaymentAndBillingData && isConfirmationPage)))

        // Only the first tax entry is added; with no taxes the plan amount stands alone. For
        // example, amount 999 and tax 80 give 1079.
        val priceDue = (payload.planData.amount + (payload.getTaxData().taxes.firstOrNull()?.amount
            ?: 0))

        // Trials and resubscriptions are charged later rather than today
        if (payload.planData.hasFreeTrial() || isResubscription) {
            // Nothing is due today; the full amount including tax moves to the later charge.
            component.model.setPriceDueToday(0)
            component.model.setPriceDueLater(priceDue)
        } else {
            component.model.setPriceDueToday(priceDue)
        }

        // With several plans the interval switch is shown and set on when the current plan is the
        // bundle's second plan.
        if (payload.bundleData.planCount > 1) {
            component.model
                .setMultipleIntervals(true)
                .setAnnualDiscount(payload.bundleData.annualDiscountPercent)
                .toggleInterval(payload.bundleData.secondPlan.id == payload.planData.id)
        }

        // populate(false) updates the model without marking it dirty.
        if (force) {
            component.model.markDirty()
        }
    }

    /**
     * The checks run in order: not required, missing country or zip data, request already running;
     * each returns false without a request. onSuccess is called only on success, never on error.
     */
    fun fetchTaxIfNeeded(onSuccess: MNConsumer<Boolean>? = null): Boolean {
        if (!payload.isTaxCalculationRequired()) {
            Timber.d("Tax calculation is not required. Will not fetch tax amount.")
            return false
        }

        if (!payload.canCalculateTax) {
            Timber.d("Tax calculation is not possible, there is missing data. Country code: '${payload.addressCountryCode}', zipCode: '${payload.addressZip}'")
            return false
        }

        if (taxBeingCalculated) {
            Timber.d("Tax is already being calculated.")
            return false
        }

        // Resets the failure flag before storing the new tax data, then re-renders with the fresh
        // amounts.
        val successListener = MNConsumer<TaxData> {
            taxBeingCalculated = false
            payload.setTaxData(it.apply { payload.taxCheckFailed = false })
            refreshBreakdown(true)
            onSuccess?.accept(true)
        }

        // Marks the failure on the payload and re-renders so the view leaves its calculating
        // state.
        val errorListener = MNConsumer<CommandError> {
            payload.taxCheckFailed = true
            taxBeingCalculated = false
            refreshBreakdown(true)
            Timber.w(it)
        }

        // Setting the flag before the request makes a repeated call return false while it runs,
        // and renders the calculating state straight away.
        setIsTaxBeingCalculated(true)

        PaymentUtils.fetchTax(
            payload.bundleData.id,
            payload.planData.id,
            payload.addressZip,
            payload.addressCountryCode,
            payload.taxId,
            successListener, errorListener)

        return true
    }

    fun isConfirmButtonWithinScrollBounds(fragment: DynamicComponentFragment): Boolean {
        return component.isConfirmButtonWithinScrollBounds(fragment)
    }

    fun isTaxBeingCalculated(): Boolean {
        return taxBeingCalculated
    }

    /**
     * For public use
     */
    fun populate(updateView: Boolean) {
        refreshBreakdown(updateView)
    }

    /**
     * Each call re-renders with force, even when the value is unchanged.
     */
    fun setIsTaxBeingCalculated(isBeingCalculated: Boolean) {
        taxBeingCalculated = isBeingCalculated
        refreshBreakdown(true)
    }

    /**
     * Writes the same field as the public confirmClickListener and returns the driver for
     * chaining.
     */
    fun setOnConfirmClickListener(handler: MNConsumer<PlanData>) =
        apply {
            this.confirmClickListener = handler
        }

    fun setOnToggleListener(handler: MNConsumer<PlanData>) =
        apply {
            this.toggleListener = handler
        }

    /**
     * Whether the plan is being selected or not.
     */
    fun toggleBusy(isBusy: Boolean) =
        apply {
            // Only the model's busy state changes; no refresh is triggered.
            if (isBusy) component.model.markBusy() else component.model.markIdle()
        }

    companion object {
        /**
         * A null price becomes an empty string; every row built here has a divider, and the click
         * handler may be null.
         */
        private fun createPriceEntry(title: MNString, price: String?, clickHandler: MNAction?, priceStyle: TextStyle): PriceBreakdownModel.PriceEntry {
            return PriceBreakdownModel.PriceEntry()
                .setTitle(title)
                .setStringPrice(price.orEmpty())
                .setPriceStyle(priceStyle)
                .setHasDivider(true)
                .setPriceClickHandler(clickHandler)
        }
    }
}
