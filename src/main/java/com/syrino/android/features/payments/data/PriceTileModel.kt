package com.syrino.android.features.payments.data

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.views.PriceView

/**
 * What a PriceView shows: the amount, the currency and interval of the bottom label, the optional
 * "starting at" and token-required lines, and how they are laid out.
 */
class PriceTileModel
{
    var amount: MNString = MNString.EMPTY
    var currencyCode: String = ""
    var planInterval: String = ""
    var showStartingAtText: Boolean = false
    var showTokenRequired: Boolean = false
    var textColor: MNColor = ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
    // Starts at the small PriceView size until a caller sets another.
    var textSize: Int = PriceView.Size.SMALL
    var amountFontWeight: FontWeights? = null
        // Set only through setAmountFontWeight; it stays null until that is called.
        private set
    var startingAtTextHorizontalAlignment: Int = HorizontalAlignmentStyle.LEFT
    var tokenRequiredTextHorizontalAlignment: Int = HorizontalAlignmentStyle.LEFT
    var bottomLabelHorizontalAlignment: Int = HorizontalAlignmentStyle.LEFT

    /**
     * Free has no currency or interval, so the bottom label is hidden.
     */
    fun setAmountFree()
    {
        amount = MNString.fromStringRes(R.string.price_view_free_amount)
        currencyCode = ""
        planInterval = ""
        // A free plan never shows the token line, because populateFromPlan returns before reading
        // isTokenGated. showStartingAtText is left as it was.
        showTokenRequired = false
    }

    /**
     * The amount carries the currency symbol; the currency code goes to the bottom label.
     */
    fun populateFromPlan(plan: PlanData)
    {
        if (plan.isFree())
        {
            setAmountFree()
            return
        }
        // Only the symbol goes in the amount; the currency code is shown in the bottom label, so
        // the amount does not repeat it.
        amount = plan.buildPriceAmountText(includeSymbol = true, includeCurrency = false)
        currencyCode = plan.currency
        planInterval = plan.interval
        showTokenRequired = plan.isTokenGated()
    }

    /**
     * A bundle with more than one plan shows its price as a "starting at" price.
     */
    fun populateFromBundle(bundle: BundleThinData, plan: PlanData)
    {
        populateFromPlan(plan)
        // populateFromPlan never touches showStartingAtText, so it is set here on both paths, free
        // and paid. Example: planCount 3 gives true, planCount 1 gives false.
        showStartingAtText = bundle.planCount > 1
    }

    fun setAmountFontWeight(fontWeight: FontWeights)
    {
        amountFontWeight = fontWeight
    }
}
