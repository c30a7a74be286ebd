package com.syrino.android.features.settings.fragments

import app.callbacks2.DispatchingConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PlaceholderComponent

/**
 * Settings screen that lists the member's purchased bundles by category from the payments summary.
 * A bundle row opens that bundle's plan info; a category's view-more row opens its list screen.
 */
class SettingsPurchasesFragment : BaseSettingsFragment<SettingsPurchasesFragment>() {
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel
        get() = analyticsEventModel

    /**
     * Screen-view event reported for this screen as a popup object type.
     */
    private val analyticsEventModel = ViewScreenAnalyticsEventModel(ViewScreenEvent.BILLING_YOUR_PURCHASES_LAYOUT, ObjectType.POPUP)
    /**
     * Adds a row for one purchased bundle. A past-due bundle gets a badge, and tapping the row
     * opens that bundle's detail.
     */
    fun addPurchaseButton(data: PurchasedBundleTinyData, analyticsEventModel: ClickAnalyticsEventModel?) {
        val avatars = data.avatarUrls
        // External purchases show the network's avatar first
        if (data.external)
            // Index 0 puts the network avatar ahead of the bundle's own ones, so [a, b] becomes
            // [network, a, b].
            avatars.add(0, Network.current().lightAvatarUrl)
        val c = this.addButton(
            name = MNString.fromString(data.name),
            icons = avatars,
            badge = if (data.isPastDue) BadgeModel.createSettingsPastDueBadge() else null,
            click = DispatchingConsumer(data, 7)
        )
        (c.model as NavigationButtonModel).clickAnalyticsEventModel = analyticsEventModel
        (c.model as NavigationButtonModel).titleMaxLines = 2
        // The model fields are set after addButton has built the component. markDirty flags the
        // model so those later values are applied.
        c.model.markDirty()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        this.setTitle(R.string.label_your_purchases)
        // The spinner stays until the summary arrives. DispatchingConsumer kind 5 then resets the
        // body and adds the summary's price box, warning boxes and one section per category.
        this.addBodyComponent(PlaceholderComponent.darkSpinnerPlaceholder())
        NetworkPresenter.getPaymentsSummary(this, DispatchingConsumer(this, 5), { })
    }

    companion object {
        /** Opens the purchases screen on top of the current one. */
        fun show() = SettingsPurchasesFragment().show()
    }
}
