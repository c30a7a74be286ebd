package com.syrino.android.features.content.shared

import android.content.Context
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.empty
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The price row of a bundle: what is bought on the left, the price of the suggested plan on the
 * right, both as HTML.
 */
class ProductListItemPriceModel : BaseComponentModel<ProductListItemPriceModel>() {

    var leftPrice: String = String.empty()
        private set

    var rightPrice: String = String.empty()
        private set

    var showLineDivider: Boolean = false
        private set

    fun setShowLineDivider(show: Boolean): ProductListItemPriceModel = apply {
        showLineDivider = show
    }

    /**
     * Sets both prices from [bundle]'s suggested plan; a thin bundle, which carries no purchase,
     * gets the buy title on the left.
     */
    fun updateFromBundle(context: Context, bundle: BundleThinData): ProductListItemPriceModel = apply {
        // Both sides use the same suggested plan, so they always agree.
        val plan = bundle.suggestedPlan
        // Only a full BundleData gets the breakdown header; any other bundle gets the buy title.
        leftPrice = (if (bundle is BundleData) PaymentUtils.getPriceBreakdownHeaderText(bundle, plan, false)
                     else PaymentUtils.getBuyTitleText(bundle, plan)).get(context)
        // The plan's amount together with its billing interval.
        rightPrice = plan.buildPriceAmountWithIntervalText().get(context)
    }

    companion object {
        /**
         * Takes a BundleData, so the left side is always the breakdown header.
         */
        @JvmStatic
        fun fromBundle(context: Context, bundle: BundleData): ProductListItemPriceModel =
            ProductListItemPriceModel().updateFromBundle(context, bundle)
    }
}
