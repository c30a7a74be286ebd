/*
 * Holds the state a price breakdown component renders: a list of PriceEntry rows, the amounts due
 * today and later, tax, currency, the interval toggle, a footnote and two button models. Most
 * setters return the receiver so callers can chain them, and PriceEntry works the same way. The
 * has* checks read the stored fields and tell the view which parts to show. Tax fields are always
 * reset and then refilled together from a payload. toggleInterval only takes effect after
 * setMultipleIntervals(true) has been called.
 */
package com.syrino.android.features.payments.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PriceBreakdownModel : BaseComponentModel<PriceBreakdownModel>() {

    /**
     * One row of the breakdown: a title and subtitle, a price held as an Int or as text, an
     * optional badge and style, and a feature list with an optional count of further features.
     * Every field has a private setter, so changes go through the chained set* methods.
     */
    class PriceEntry {
        var badge: BadgeModel? = null
            private set
        var price: Int = 0
            private set
        var priceStyle: TextStyle? = null
            private set
        var textPrice = String.empty()
            private set
        var featureList: ArrayList<MNString> = ArrayList()
            private set
        var moreFeatureCount: Int? = null
            private set
        var title: MNString = MNString.EMPTY
            private set
        /**
         * This copies the initial title value once, at construction; a later setTitle call does
         * not change the subtitle.
         */
        var subTitle : MNString = title
            private set
        var hasDivider = false
            private set
        var priceClickHandler: MNAction? = null
            private set
        var titleClickListener: MNAction? = null
            private set

        fun hasBadge(): Boolean {
            return this.badge != null
        }

        /**
         * Any non-null count counts here, including zero; only setMoreFeatureCount(null) or
         * clearFeatureList turns this back to false.
         */
        fun hasMoreFeatures(): Boolean {
            return this.moreFeatureCount != null
        }

        fun hasPriceStyle(): Boolean {
            return this.priceStyle.isNotNull()
        }

        fun hasTextPrice(): Boolean {
            return this.textPrice.isNotBlank()
        }

        fun hasFeaturesList(): Boolean {
            return this.featureList.isNotEmpty()
        }

        fun hasSubTitle(): Boolean {
            return this.subTitle.isNotBlank()
        }

        fun setBadge(badge: BadgeModel): PriceEntry {
            this.badge = badge
            return this
        }

        /**
         * Stores the caller's list object itself, not a copy, so a later clearFeatureList also
         * empties the list the caller still holds.
         */
        fun setFeaturesList(list: ArrayList<MNString>): PriceEntry {
            this.featureList = list
            return this
        }

        fun setHasDivider(display: Boolean): PriceEntry {
            this.hasDivider = display
            return this
        }

        fun setMoreFeatureCount(count: Int?): PriceEntry {
            this.moreFeatureCount = count
            return this
        }

        fun setPrice(price: Int): PriceEntry {
            this.price = price
            return this
        }

        fun setPriceClickHandler(clickListener: MNAction?): PriceEntry {
            this.priceClickHandler = clickListener
            return this
        }

        fun setPriceStyle(newPriceStyle: TextStyle?): PriceEntry {
            this.priceStyle = newPriceStyle
            return this
        }

        fun setStringPrice(price: String): PriceEntry {
            this.textPrice = price
            return this
        }

        fun setSubTitle(text: MNString): PriceEntry {
            this.subTitle = text
            return this
        }

        fun setTitle(text: MNString): PriceEntry {
            this.title = text
            return this
        }

        fun setTitleClickListener(listener : MNAction): PriceEntry {
            this.titleClickListener = listener
            return this
        }

        /**
         * Resets both the list and the extra count, so hasFeaturesList and hasMoreFeatures both
         * become false afterwards.
         */
        fun clearFeatureList() {
            this.featureList.clear()
            this.moreFeatureCount = null
        }

        /**
         * A tap on the entry's title or price; does nothing without a price click handler.
         */
        fun handlePriceEntryClick() {
            priceClickHandler?.run()
        }

        fun getFeaturesListCount() : Int {
            return this.featureList.size
        }
        /**
         * String overloads wrap the text with MNString.fromString and otherwise behave like the
         * MNString setters above.
         */
        fun setSubTitle(text: String): PriceEntry {
            this.subTitle = MNString.fromString(text)
            return this
        }

        fun setTitle(text: String): PriceEntry {
            this.title = MNString.fromString(text)
            return this
        }
    }

    val priceEntries = ArrayList<PriceEntry>()
    /**
     * Three states: null means a single interval, while false or true is the current toggle
     * position once multiple intervals are enabled.
     */
    var intervalToggle : Boolean? = null
        private set
    var headerTitle: MNString = MNString.EMPTY
    var priceDueLater : Int? = null
        private set
    var annualDiscount = 0
        private set
    var priceDueToday : Int = 0
        private set
    var priceCurrency = ""
        private set
    var priceCurrencySubUnit : Int = 100
        private set
    var buttonText : MNString = MNString.EMPTY
        private set
    var footnote : MNString = MNString.EMPTY
        private set
    var isNonpaidBundle : Boolean = false
        private set
    var isResubscription : Boolean = false
        private set
    var contrastStyle: ContrastStyle = ContrastStyle.THEME
    /**
     * The visibility passed to toggleGone is read once, at construction, while buttonText still
     * has its initial value; later setButtonText calls do not re-run this block.
     */
    var purchaseButtonModel: ButtonModel = ButtonModel().also {
        it.componentStyle = FillButtonStyle()
        it.toggleGone(hasButtonText())
    }
    /**
     * The gone flag is computed once at construction and passed as true when the onboarding
     * navigator has no strategy or the current network lacks multiple bundles.
     */
    var secondaryButtonModel: ButtonModel = ButtonModel().also {
        it.componentStyle = OnDarkOutlineButtonStyle()
        it.buttonText = MNString.fromStringRes(R.string.skip)
        it.toggleGone(
            !ExternalOnboarding.navigator.hasStrategy
                    || !Network.current().hasMultipleBundles()
        )
    }
    /**
     * Starts as an empty action, so a tap does nothing until a caller assigns a real handler.
     */
    var onSecondaryButtonClicked: MNAction = RxUtil.getEmptyAction()
    var tax = 0
        private set
    var taxLabel: String = ""
        private set
    var isTaxCalculationRequired = false
        private set
    var isTaxCalculated = false
        private set
    var suggestedIntervalHint = ""
        private set
    var isDueVisible = true
    var showSignedInAsButton = false
    var isConfirmationPage = false
        private set
    /**
     * Kept private; it is reached only through signalSignedInAsClicked, which hands it this model.
     */
    private var signedInAsClickHandler: MNConsumer<PriceBreakdownModel>? = null

    fun addPriceEntry(priceEntry: PriceEntry) : PriceBreakdownModel {
        priceEntries.add(priceEntry)
        return this
    }

    fun clearPriceEntries() : PriceBreakdownModel {
        priceEntries.clear()
        return this
    }

    fun hasAnnualDiscount(): Boolean {
        // The threshold is inclusive: a stored discount of 2 gives false and 3 gives true.
        return this.annualDiscount >= 3
    }

    fun hasButtonText(): Boolean {
        return this.buttonText.isNotBlank()
    }

    fun hasFootnote(): Boolean {
        return this.footnote.isNotBlank()
    }

    fun hasMultipleIntervals(): Boolean {
        return this.intervalToggle != null
    }

    fun hasPriceDueLater(): Boolean {
        // Both null and non-positive values give false; for example, 0 gives false and 1 gives
        // true.
        return priceDueLater?.let { it > 0 } ?: false
    }

    fun hasPriceEntries(): Boolean {
        return this.priceEntries.isNotEmpty()
    }

    fun hasSuggestedIntervalHint() : Boolean {
        return suggestedIntervalHint.isNotBlank()
    }

    fun hasTax() : Boolean {
        return this.tax > 0
    }

    fun hasTaxLabel() : Boolean {
        return this.taxLabel.isNotBlankOrNull()
    }

    fun setAnnualDiscount(annualDiscount: Int): PriceBreakdownModel {
        // Clamps non-positive input to 0, so -5 is stored as 0 and 10 is stored as 10.
        this.annualDiscount = if (annualDiscount <= 0) 0 else annualDiscount
        return this
    }

    fun setButtonText(text: MNString) : PriceBreakdownModel {
        this.buttonText = text
        return this
    }

    fun setCurrencySubUnit(subUnit: Int) : PriceBreakdownModel {
        this.priceCurrencySubUnit = subUnit
        return this
    }

    fun setFootnote(text: MNString) : PriceBreakdownModel {
        this.footnote = text
        return this
    }

    fun setIsConfirmationPage(confirmation: Boolean) : PriceBreakdownModel {
        this.isConfirmationPage = confirmation
        return this
    }
    fun setIsNonpaidBundle(isNonpaidBundle: Boolean) : PriceBreakdownModel {
        this.isNonpaidBundle = isNonpaidBundle
        return this
    }
    fun setIsResubscription(isResubscription: Boolean) : PriceBreakdownModel {
        this.isResubscription = isResubscription
        return this
    }
    fun setMultipleIntervals(multipleIntervals: Boolean): PriceBreakdownModel {
        when {
            // Enabling resets the toggle to false each time, even if it was already true.
            multipleIntervals -> this.intervalToggle = false
            else -> {
                // Disabling also wipes the hint, so hasSuggestedIntervalHint reports false until a
                // new hint is set.
                this.intervalToggle = null
                this.suggestedIntervalHint = ""
            }
        }
        return this
    }

    fun setOnSignedInAsClickHandler(signedInAsClickHandler: MNConsumer<PriceBreakdownModel>?) {
        this.signedInAsClickHandler = signedInAsClickHandler
    }

    fun setPriceCurrency(currency: String): PriceBreakdownModel {
        this.priceCurrency = currency
        return this
    }

    fun setPriceDueLater(amount: Int): PriceBreakdownModel {
        this.priceDueLater = amount
        // Non-positive amounts are stored as null, which keeps hasPriceDueLater false; 0 becomes
        // null, while 1500 is kept.
        if (priceDueLater!! <= 0) {
            priceDueLater = null
        }
        return this
    }

    fun setPriceDueToday(amount: Int): PriceBreakdownModel {
        this.priceDueToday = amount
        return this
    }

    fun setSuggestedIntervalHint(hint: String) : PriceBreakdownModel {
        this.suggestedIntervalHint = hint
        return this
    }

    fun setTax(tax: Int): PriceBreakdownModel {
        this.tax = tax
        return this
    }

    fun setTaxInformationWithPayload(payload: PriceBreakdownPayload) : PriceBreakdownModel {
        // Clears the previous tax first so that old values do not remain when the payload has no
        // tax entries.
        this.taxLabel = ""
        this.tax = 0
        // For a plan that is not paid, tax counts as already settled: no calculation is required,
        // it is marked calculated, and tax stays 0 with an empty label.
        if (payload.planData.isNotPaid()) {
            isTaxCalculationRequired = false
            isTaxCalculated = true
        } else {
            isTaxCalculationRequired = payload.isTaxCalculationRequired()
            isTaxCalculated = payload.isTaxCalculated()
            // Only the first tax entry is used; the name and amount of any further entries are
            // ignored.
            payload.getTaxData().taxes.firstOrNull()
                ?.let { tax ->
                    this.taxLabel = tax.name
                    this.tax = tax.amount
                }
        }
        return this
    }

    fun signalSignedInAsClicked() {
        // Does nothing when no handler has been registered.
        signedInAsClickHandler?.accept(this)
    }

    fun toggleInterval(state: Boolean) : PriceBreakdownModel {
        // The call is ignored while intervalToggle is null, so setMultipleIntervals(true) must
        // come first.
        if (hasMultipleIntervals()) {
            this.intervalToggle = state
        }
        return this
    }

    //region Shortcut methods
    fun setButtonText(text: String) : PriceBreakdownModel {
        this.buttonText = MNString.fromString(text)
        return this
    }

    fun setFootnote(text: String) : PriceBreakdownModel {
        this.footnote = MNString.fromString(text)
        return this
    }

    /**
     * Takes a string resource id and stores it through MNString.fromStringRes, so the text is
     * looked up later rather than at this point.
     */
    fun setButtonText(@StringRes stringId: Int) : PriceBreakdownModel {
        this.buttonText = MNString.fromStringRes(stringId)
        return this
    }

    fun setFootnote(@StringRes stringId: Int) : PriceBreakdownModel {
        this.footnote = MNString.fromStringRes(stringId)
        return this
    }
    //endregion

    companion object

}
