/*
 * Holds the fields of a bundle card with empty defaults. populateFromBundle copies them from a
 * BundleData and its suggested plan, and the has methods derive what the card renders from those
 * fields. The click handlers are optional and receive this model through the two signal methods.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * What a bundle card shows, filled from a bundle: header image or video, product avatars, title,
 * sales pitch, the suggested plan's price and the call to action.
 */
class BundleCardModel : BaseComponentModel<BundleCardModel>()
{
    /**
     * -1 marks a card not yet filled from a bundle; hasButton requires an id of 0 or more.
     */
    var bundleId: Long = -1L
    var headerImage: String = ""
    var headerVideo: HeaderVideoData = HeaderVideoData()
    var avatarUrls: List<String> = emptyList()
    var totalAvatarCount: Int = 0
    var title: String = ""
    var salesPitch: String = ""
    var canPurchaseDigitalPlans: Boolean = false
    var showStartingAtText: Boolean = false
    var showTokenNeededText: Boolean = false
    /**
     * Chosen by ifDarkLight between black and the placeholder colour; populateFromBundle leaves it
     * unchanged.
     */
    var priceColor: MNColor = ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
    var price: MNString = MNString.EMPTY
    var primaryButtonText: MNString = MNString.EMPTY
    var purchasedBadge: BadgeModel? = null
    /**
     * Private and read only through isTokenGatedPlanCard; showTokenNeededText is set to the same
     * value.
     */
    private var tokenGatedPlan: Boolean = false

    var onButtonClickHandler: MNConsumer<BundleCardModel>? = null
    var onMoreDetailsClickHandler: MNConsumer<BundleCardModel>? = null

    val buttonText: MNString get() = primaryButtonText

    fun populateFromBundle(bundle: BundleData): BundleCardModel = apply {
        val plan = bundle.suggestedPlan
        bundleId = bundle.id
        headerImage = bundle.headerImageUrl
        headerVideo = bundle.headerVideo
        avatarUrls = bundle.avatarUrls
        totalAvatarCount = bundle.totalProductCount
        title = bundle.name
        salesPitch = bundle.pitch
        canPurchaseDigitalPlans = Network.current().canPurchaseDigitalPlans()
        // Example: a bundle with planCount 3 shows the starting-at text, while one with planCount
        // 1 does not.
        showStartingAtText = bundle.planCount > 1
        tokenGatedPlan = plan.isTokenGated()
        showTokenNeededText = tokenGatedPlan
        // A free plan shows the fixed free string instead of a built amount.
        price = if (plan.isFree()) MNString.fromStringRes(R.string.price_view_free_amount) else plan.buildPriceAmountText()
        primaryButtonText = PaymentUtils.getBuyButtonShort(bundle, plan)
        // The badge doubles as the purchased flag read by hasButton and hasPurchasedBadge.
        purchasedBadge = if (PaymentUtils.hasPurchasedBundle(bundle)) {
            BadgeModel.createSimpleBadge(MNString.fromStringRes(R.string.rspay_pricing_purchased), MNColor.grey_1, MNColor.white)
        } else null
    }

    fun hasHeaderVideo(): Boolean = !headerVideo.isEmpty()

    /**
     * Example: a blank image URL with a non-empty header video still counts as a header.
     */
    fun hasHeader(): Boolean = headerImage.isNotBlank() || hasHeaderVideo()

    fun hasSalesPitch(): Boolean = salesPitch.isNotBlank()

    /**
     * No button once the bundle is bought.
     */
    fun hasButton(): Boolean = purchasedBadge == null && bundleId >= 0

    fun isTokenGatedPlanCard(): Boolean = tokenGatedPlan

    fun hasPurchasedBadge(): Boolean = purchasedBadge != null

    fun signalButtonClicked()
    {
        // With a null handler, a click does nothing.
        onButtonClickHandler?.accept(this)
    }

    fun signalMoreDetailsClicked()
    {
        onMoreDetailsClickHandler?.accept(this)
    }

}
