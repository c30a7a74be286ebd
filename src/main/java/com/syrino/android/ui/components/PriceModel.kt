/*
 * Wraps a PriceTileModel so it can be used as a component model. The companion factories each
 * create a new tile and fill it as free, from a bundle with its plan, or from a plan alone. The
 * font weight is passed on to that tile.
 */
package com.syrino.android.ui.components

import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.data.PriceTileModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PriceModel : BaseComponentModel<PriceModel>()
{
    companion object
    {
        fun createFree(): PriceModel
        {
            return PriceModel().apply { priceTileModel.setAmountFree() }
        }


        fun createFromBundle(bundle: BundleThinData, plan: PlanData): PriceModel
        {
            return PriceModel().apply {
                priceTileModel.populateFromBundle(bundle, plan)
            }
        }

        fun createFromPlan(plan: PlanData): PriceModel
        {
            return PriceModel().apply {
                priceTileModel.populateFromPlan(plan)
            }
        }
    }

    /**
     * Public and reassignable, so callers can swap in another tile after a factory has filled this
     * one.
     */
    public var priceTileModel = PriceTileModel()

    /**
     * Changes only the weight of the amount text on the tile and returns this model for chaining.
     */
    public fun setFontWeight(fontWeight: FontWeights): PriceModel
    {
        priceTileModel.setAmountFontWeight(fontWeight)
        return this
    }
}
