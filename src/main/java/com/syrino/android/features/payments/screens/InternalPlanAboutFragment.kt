/*
 * Builds the about-plan screen for a bundle in the in-app purchase flow. The companion factory
 * stores the bundle, a scrolled-to-bottom flag and an optional invite token as Serializable
 * arguments. onSetupComponents lays out the header media, a membership card with up to six
 * products, then members, description, about and table-of-contents cards, benefits, a price
 * breakdown and the bottom spacer. Whether the bundle holds a single product decides most of which
 * cards appear.
 */
package com.syrino.android.features.payments.screens

import payments.plan.callbacks.InternalPlanConsumer
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import java.io.Serializable
import kotlin.jvm.JvmStatic
import kotlin.math.min

class InternalPlanAboutFragment : BaseAboutPlanFragment<InternalPlanAboutFragment>() {
    companion object {
        @JvmStatic
        fun create(
            bundle: BundleData,
            scrolledToBottom: Boolean = false,
            bundleInviteToken: String? = null
        ): InternalPlanAboutFragment {
            val fragment = InternalPlanAboutFragment()
            val args = fragment.arguments ?: Bundle()
            val argMap = linkedMapOf<String, Any>(
                "bundle" to bundle,
                "scrolled_to_bottom" to scrolledToBottom
            )
            // The token key is written only for a non-null token, and BundleData must be
            // Serializable for the cast below.
            if (bundleInviteToken != null) {
                argMap["bundle_invite_token"] = bundleInviteToken
            }
            for ((key, value) in argMap) {
                args.putSerializable(key, value as Serializable)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * When true, the secondary action scrolls the page to its bottom instead of running the base
     * action.
     */
    @JvmField
    var scrolledToBottom: Boolean = false

    override fun onSecondaryActionClicked() {
        // A plan that is already purchased ignores the secondary action, and this check runs
        // before the scroll check.
        if (isAlreadyPurchased()) {
            return
        }
        if (scrolledToBottom) {
            scrollToBottom()
            return
        }

        super.onSecondaryActionClicked()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        addImageBox(bundle.headerImageUrl, bundle.headerVideo)

        val cardComponent = ContainerComponent(ContainerModel())
        cardComponent.model.clipComponents = false
        cardComponent.withDefaultHorizontalPadding()
        addCardedComponent(R.string.checkout_membership_title, cardComponent)

        // At most six products are listed; the rest are behind "see more"
        val hasMoreProducts = bundle.totalProductCount > 6
        val hasPrice = bundle.hasPrice()

        cardComponent.addChild(
            TextComponent.create(
                R.string.checkout_select_list_header,
                TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS
            ).withBottomMarginRes(R.dimen.space_4)
        )

        // An empty product list gives an empty slice without calling subList. Otherwise
        // min(productCount, 6) must not exceed products.size; for example, productCount 2 lists
        // two rows.
        val products = bundle.products
        (if (products.isEmpty()) {
            emptyList<OwnableSpace>()
        } else {
            products.subList(0, min(bundle.productCount, 6))
        }).apply {
            forEachIndexed { index, ownableSpace ->
                val isLastItem = (index == lastIndex)
                val model = ProductListItemModel.fromSpace(ownableSpace)

                // The last row loses its line only when neither a see-more row nor a price row
                // follows it.
                if (isLastItem) {
                    if (!hasPrice && !hasMoreProducts) {
                        model.hideLine()
                    }
                }

                model.setOnClickHandler { _ -> FragmentNavigator.showSpace(ownableSpace) }

                cardComponent.addChild(ProductListItemComponent(model))
            }
        }

        if (hasMoreProducts) {
            cardComponent.addChild(ProductListItemSeeMoreComponent(
                ProductListItemSeeMoreModel()
                    .setSpace(space)
                    .setOnClickHandler { _ -> openProductList() }
            ))
        }

        // Every bundle gets this product list here, not only multi-product ones. The price row's
        // divider still tracks the see-more row.
        if (hasPrice) {
            cardComponent.addChild(
                ProductListItemPriceComponent(
                    ProductListItemPriceModel
                        .fromBundle(viewContext, bundle)
                        .setShowLineDivider(hasMoreProducts)
                )
            )
        }

        // The title is resolved once, so the card and the members screen opened on tap share the
        // same text. The result callback goes through InternalPlanConsumer with tag 0.
        val membersCardTitle = resolveString(R.string.settings_network_members_link)
        addPresenceMembersCard(
            membersCardTitle,
            space.hostCount,
            true,
            { onResult -> InternalPlanConsumer(this, 0).acceptThrows(onResult) },
            { openMembers(membersCardTitle) }
        )

        // Single-product bundles describe the space and also get the about card below.
        // Multi-product bundles describe the bundle itself.
        if (bundle.isSingleProductBundle) {
            addDescriptionCard(R.string.checkout_about_header, space)
        } else {
            addDescriptionCard(R.string.checkout_about_header, bundle)
        }

        if (bundle.isSingleProductBundle) {
            addAboutCard(false, 0, 1, 2, 3)
        }

        val solmeBex = space.asSolmeBex

        // A null asSolmeBex is not equal to true, so such spaces get no table of contents.
        if (solmeBex?.hasCourse == true) {
            addTableOfContentsCard(solmeBex)
        }

        addBenefits(bundle.benefits)

        // There is no lite check here, and the current network decides rather than the
        // intermediate one.
        if (Network.current().canPurchaseDigitalPlans() || selectedPlan.isNotPaid()) {
            addPriceBreakdown(bundle, selectedPlan)
        }

        // For single-product bundles, the spacer is handed to the carousel card as its second
        // callback instead of being added directly, so when it is added depends on
        // addBottomBundleCarouselCard.
        if (bundle.isSingleProductBundle) {
            addBottomBundleCarouselCard(
                R.string.badge_and_bundle_page_view_all_button,
                { onResult -> InternalPlanConsumer(this, 1).acceptThrows(onResult) },
                { addBottomSpacer() }
            )
        } else {
            addBottomSpacer()
        }
    }

    override fun isPopupNavigation(): Boolean = true
}
