/*
 * Builds the about-plan screen for a bundle in the external onboarding flow, and hands the user's
 * choice back to the hosting container instead of buying in place. The companion factories store
 * the bundle and flags as Serializable arguments. onSetupComponents then lays out, in order: an
 * optional secondary button, the header media, a membership card, the members, description, about
 * and benefits cards, an optional price breakdown and a bottom spacer. Choosing a plan records it
 * on the onboarding credentials and sets a success return intent, while the secondary action
 * returns an alternate-user intent and closes the full-screen dialog.
 */
package com.syrino.android.features.payments.screens

import payments.plan.callbacks.ExternalPlanMembersConsumer
import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import kotlin.jvm.JvmStatic
import kotlin.math.min

class ExternalPlanAboutFragment : BaseAboutPlanFragment<ExternalPlanAboutFragment>() {
    companion object {
        @JvmStatic
        fun createLite(
            bundle: BundleData
        ): ExternalPlanAboutFragment {
            // The lite variant stores only the bundle and a true "lite" flag, with no
            // scrolled-to-bottom flag or invite token.
            val fragment = ExternalPlanAboutFragment()
            val args = fragment.arguments ?: Bundle()
            val argMap = linkedMapOf<String, Any>(
                "bundle" to bundle,
                "lite" to true
            )
            for ((key, value) in argMap) {
                // Each value is cast to Serializable, so a BundleData that does not implement it
                // throws ClassCastException here; the Boolean and String values pass.
                args.putSerializable(key, value as Serializable)
            }
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun create(
            bundle: BundleData,
            scrolledToBottom: Boolean = false,
            bundleInviteToken: String? = null
        ): ExternalPlanAboutFragment {
            val fragment = ExternalPlanAboutFragment()
            val args = fragment.arguments ?: Bundle()
            val argMap = linkedMapOf<String, Any>(
                "bundle" to bundle,
                "scrolled_to_bottom" to scrolledToBottom
            )
            // The token key is written only when a token is given, so a null token leaves the key
            // absent.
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

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The secondary button appears only when the session has an intermediate network; its
        // click lands in onSecondaryActionClicked.
        if (AppSession.hasIntermediateNetwork) {
            setSecondaryButton(R.string.setup_network_select_action, ButtonStyle.OUTLINE_SPACE)
        }
        addImageBox(bundle.headerImageUrl, bundle.headerVideo)

        val cardComponent = ContainerComponent(ContainerModel())
        cardComponent.model.clipComponents = false
        cardComponent.withDefaultHorizontalPadding()
        addCardedComponent(R.string.checkout_membership_title, cardComponent)

        val network = Network.intermediate(true)
        cardComponent.addChild(TextComponent.create(
            R.string.plan_about_card_header,
            TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS
        ).withBottomMarginRes(R.dimen.space_4))

        // The first row is the intermediate network itself, and tapping it opens that network. Its
        // line is toggled by whether the bundle is both single-product and priced.
        cardComponent.addChild(ProductListItemComponent(
            ProductListItemModel.fromSpace(network)
                .toggleLine(bundle.isSingleProductBundle && bundle.hasPrice())
                .setOnClickHandler { _ -> openSpace(network) }))

        // Multi-product bundles list their products and yield whether a see-more row follows.
        // Single-product bundles yield false, so a price row added later gets no divider.
        val hasMoreProducts = if (bundle.isMultiProductBundle) {
            // At most six products are listed; the rest are behind "see more"
            val hasMoreProducts = bundle.totalProductCount > 6
            val hasPrice = bundle.hasPrice()

            cardComponent.addChild(
                TextComponent.create(
                    R.string.checkout_select_list_header,
                    TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS
                )
                    .withTopMarginRes(R.dimen.space_4)
                    .withBottomMarginRes(R.dimen.space_4)
            )

            // The slice takes min(productCount, 6) items, which must not exceed products.size or
            // subList throws. For example, productCount 9 lists indices 0 to 5.
            bundle.products.subList(0, min(bundle.productCount, 6)).apply {
                forEachIndexed { index, ownableSpace ->
                    val isLastItem = (index == lastIndex)
                    val model = ProductListItemModel.fromSpace(ownableSpace)

                    // The last listed row drops its line only when neither a price row nor a
                    // see-more row follows it. For example, 4 products, a total of 4 and no price
                    // leave the fourth row without a line.
                    if (isLastItem) {
                        if (!hasPrice && !hasMoreProducts) {
                            model.hideLine()
                        }
                    }

                    model.setOnClickHandler { _ -> FragmentNavigator.showSpace(ownableSpace) }

                    cardComponent.addChild(ProductListItemComponent(model))
                }
            }

            // The see-more check uses totalProductCount, not the listed count. A total of 7 shows
            // six rows plus this one, which opens the full product list.
            if (hasMoreProducts) {
                cardComponent.addChild(ProductListItemSeeMoreComponent(
                    ProductListItemSeeMoreModel()
                        .setSpace(space)
                        .setOnClickHandler { _ -> openProductList() }
                ))
            }

            hasMoreProducts
        } else {
            false
        }

        // The price row closes the card and shows its divider only when a see-more row sits above
        // it.
        if (bundle.hasPrice()) {
            cardComponent.addChild(
                ProductListItemPriceComponent(
                    ProductListItemPriceModel
                        .fromBundle(viewContext, bundle)
                        .setShowLineDivider(hasMoreProducts)
                )
            )
        }
        // Both member-card callbacks route through ExternalPlanMembersConsumer on this fragment.
        // Tag 0 receives the card's result callback, and tag 1 is called with Unit.
        addPresenceMembersCard(
            R.string.settings_network_members_link,
            space.hostCount,
            true,
            { onResult -> ExternalPlanMembersConsumer(this, 0).acceptThrows(onResult) },
            { ExternalPlanMembersConsumer(this, 1).acceptThrows(Unit) }
        )
        addDescriptionCard(R.string.checkout_about_header, space)
        addAboutCard(false, 0, 1, 2, 3)
        addBenefits(bundle.benefits)
        // The lite variant never shows the breakdown. Otherwise it appears when the intermediate
        // network can sell digital plans or the selected plan is not paid.
        if (!isLiteVersion() && (Network.intermediate(true).canPurchaseDigitalPlans() || selectedPlan.isNotPaid())) {
            addPriceBreakdown(bundle, selectedPlan)
        }
        addBottomSpacer()
    }

    override fun addPriceBreakdown(bundle: BundleData, plan: PlanData) {
        super.addPriceBreakdown(bundle, plan)
        // The safe call skips hiding when the base breakdown created no secondary button model.
        priceBreakdownSecondaryButtonModel?.toggleGone(true)
    }

    /**
     * No payment happens here. The choice is stored on the onboarding credentials, open dialogs
     * are closed, the host gets a success return intent, and canNavigate is set last.
     */
    override fun onBuyButtonClicked(model: BaseComponentModel<*>, plan: PlanData) {
        ExternalOnboarding.getUserCredentials()
            .setBundlePlanAndInviteToken(bundle, plan, bundleInviteToken)

        FullScreenContainerDialog.dismissIfShowing()
        LoadingDialog.close()
        containerHost.setReturnIntent(Intent().putExtra("Key::choose_plan_success", true))
        canNavigate = true
    }

    override fun onSecondaryActionClicked() {
        // This return intent goes through FragmentNavigator rather than containerHost. Dismissal
        // is enabled on the current dialog, if there is one, before it is dismissed.
        FragmentNavigator.setReturnIntent(Intent().putExtra("Key::alternate_user", true))
        FullScreenContainerDialog.getInstance()?.enableDismiss(true)
        FullScreenContainerDialog.dismissIfShowing()
    }

    override fun isPopupNavigation(): Boolean = true
}
