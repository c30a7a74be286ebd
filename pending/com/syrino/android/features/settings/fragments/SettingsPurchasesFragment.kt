package com.syrino.android.features.settings.fragments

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
 * Settings screen that lists purchase categories from the payments summary. Each row opens either
 * a list screen or a bundle detail screen.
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
            click = { addFragment(forPurchasedBundle(data)) }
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
        // The spinner stays until the summary arrives. The success callback then clears the body
        // before adding rows, so the spinner never sits beside them.
        this.addBodyComponent(PlaceholderComponent.darkSpinnerPlaceholder())
        // The order of the checks below sets the order of the rows on screen. Each row appears
        // only when its category has content.
        NetworkPresenter.getPaymentsSummary(
            this,
            { fetchedIndex ->
                clearBodyComponents()
                // This one click event model is shared by every row that sets one. Those rows
                // therefore all report the same click event whichever category is tapped.
                val analyticsEventModel = ClickAnalyticsEventModel.fromViewScreenEvent(
                    VIEW_BILLING_YOUR_PURCHASES_LAYOUT_EXTERNAL_SUBSCRIPTION_CONTENT_LINK_CLICK
                )
                // fetchedIndex is asserted non-null here. Every later check in this callback reads
                // it without another null test.
                if (fetchedIndex!!.hasActiveSubscriptions) {
                    addPurchaseButton(fetchedIndex.subscriptionData, analyticsEventModel)
                }

                // The imported subscriptions row also depends on the current network allowing the
                // payments tab. It is the only category row that gets no click analytics model.
                if (fetchedIndex.hasImportedSubscriptions() && Network.current().shouldShowPaymentsTab()) {
                    val button = this.addButton(
                        name = MNString.fromStringRes(R.string.heading_imported_subscriptions),
                        click = { addFragment(SettingsPurchasesListFragment.forImportedSubscriptions()) }
                    )
                    (button.model as NavigationButtonModel).willFadeAfterSetup = true
                    button.model.markDirty()
                }

                if (fetchedIndex.hasUpcomingCharges()) {
                    addPurchaseButton(fetchedIndex.upcomingChargesData, analyticsEventModel)
                }

                if (fetchedIndex.hasPastSubscriptions()) {
                    val buttonModel = this.addButton(
                        name = MNString.fromStringRes(R.string.title_past_subscriptions),
                        click = { addFragment(SettingsPurchasesListFragment.forPastSubscriptions()) }
                    )
                    (buttonModel.model as NavigationButtonModel).clickAnalyticsEventModel = analyticsEventModel
                    (buttonModel.model as NavigationButtonModel).willFadeAfterSetup = true
                    buttonModel.model.markDirty()
                }

                if (fetchedIndex.hasOneTimePurchases) {
                    val buttonModel = this.addButton(
                        name = MNString.fromStringRes(R.string.label_one_time_purchases),
                        click = { addFragment(forPurchasedBundle(fetchedIndex.oneTimePurchaseData)) }
                    )
                    (buttonModel.model as NavigationButtonModel).clickAnalyticsEventModel = analyticsEventModel
                    (buttonModel.model as NavigationButtonModel).titleMaxLines = 2
                    buttonModel.model.markDirty()
                }
                if (fetchedIndex.hasPendingBundles) {
                    val buttonModel = this.addButton(
                        name = MNString.fromStringRes(R.string.label_pending_charges),
                        click = { addFragment(SettingsPurchasesListFragment.forPendingBundles()) }
                    )
                    (buttonModel.model as NavigationButtonModel).clickAnalyticsEventModel = analyticsEventModel
                    (buttonModel.model as NavigationButtonModel).willFadeAfterSetup = true
                    buttonModel.model.markDirty()
                }

                if (fetchedIndex.hasFreePurchases) {
                    val buttonModel = this.addButton(
                        name = MNString.fromStringRes(R.string.label_free),
                        click = { addFragment(SettingsPurchasesListFragment.forFreePurchases()) }
                    )
                    (buttonModel.model as NavigationButtonModel).clickAnalyticsEventModel = analyticsEventModel
                    (buttonModel.model as NavigationButtonModel).willFadeAfterSetup = true
                    buttonModel.model.markDirty()
                }

                if (fetchedIndex.hasTokenGatedPurchases) {
                    // This row takes its title and icon from the network's ledger asset instead of
                    // a string resource.
                    val token = Network.current().metadata.ledgerAsset
                    val buttonModel = this.addButton(
                        name = MNString.fromString("via ${token.tokenName}"),
                        icons = arrayListOf(token.logoUrl),
                        click = { addFragment(SettingsPurchasesListFragment.forTokenGatedPurchases()) }
                    )
                    (buttonModel.model as NavigationButtonModel).clickAnalyticsEventModel = analyticsEventModel
                    (buttonModel.model as NavigationButtonModel).willFadeAfterSetup = true
                    buttonModel.model.markDirty()
                }
                if (fetchedIndex.hasOtherPurchases) {
                    val buttonModel = addButton(MNString.fromStringRes(R.string.label_other), click = { addFragment(SettingsPurchasesListFragment.forOtherPurchases()) })
                    (buttonModel.model as NavigationButtonModel).clickAnalyticsEventModel = analyticsEventModel
                    (buttonModel.model as NavigationButtonModel).willFadeAfterSetup = true
                    buttonModel.model.markDirty()
                }
            },
            nope()
        )
    }

    companion object {
        /** Opens the purchases screen on top of the current one. */
        @JvmStatic
        fun show() = SettingsPurchasesFragment().show()
    }
}
