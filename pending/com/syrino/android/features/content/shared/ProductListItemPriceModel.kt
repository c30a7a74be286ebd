package com.syrino.android.features.content.shared

import android.content.Context
import com.syrino.android.data.json.finance.BundleData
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

    companion object {
        @JvmStatic
        fun fromBundle(context: Context, bundle: BundleData): ProductListItemPriceModel =
            ProductListItemPriceModel().apply {
                val plan = bundle.suggestedPlan
                leftPrice = PaymentUtils.getPriceBreakdownHeaderText(bundle, plan, false).get(context)
                rightPrice = plan.buildPriceAmountWithIntervalText().get(context)
            }
    }
}
