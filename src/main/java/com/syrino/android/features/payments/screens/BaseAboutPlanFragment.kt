/*
 * An abstract fragment that builds a bundle's about and purchase screen from the BundleData stored
 * in its arguments. The title, avatar, name, pitch and secondary-button components are created
 * once in init. onCreate then copies bundle.defaultPlan into selectedPlan and may register a
 * scroll listener, and onSetupComponents fills the hero area, picking one of several price
 * layouts. Every buy click goes through onBuyButtonClicked, which marks the clicked model busy and
 * starts PaymentController.beginPaymentFlow. updateRightActionVisibility keeps the title's buy
 * action in step with the scroll position of priceButtonsComponent and of the optional price
 * breakdown.
 */
package com.syrino.android.features.payments.screens

import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.data.models.query.MemberQueryOptions
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.views.StackedAvatarView
import java.util.ArrayList

/**
 * T is bound to the concrete subclass itself (the recursive generic pattern) and is forwarded
 * unchanged to BaseInfoFragment.
 */
@SuppressLint("WrongConstant")
abstract class BaseAboutPlanFragment<T : BaseAboutPlanFragment<T>> : BaseInfoFragment<T>() {

    // region Properties
    //<editor-fold desc="Properties">

    val leftPlan: PlanData by lazy {
        // Lazy, so it is computed once on first access even though bundle is read from the
        // arguments on every call. Annual wins ties. For example, annual 50 and monthly 60 gives
        // annual on the left, while annual 120 and monthly 10 gives monthly.
        bundle.plans.let { plans ->
            when {
                // A single-plan bundle always puts annual on the left, whatever the prices.
                bundle.isSinglePlan -> plans.annual
                plans.annual.price <= plans.monthly.price -> plans.annual
                else -> plans.monthly
            }
        }
    }

    /**
     * This mirrors leftPlan case by case, so the two properties always pick opposite slots and
     * together cover both the annual and the monthly plan.
     */
    val rightPlan: PlanData by lazy {
        bundle.plans.let { plans ->
            when {
                bundle.isSinglePlan -> plans.monthly
                plans.annual.price <= plans.monthly.price -> plans.monthly
                else -> plans.annual
            }
        }
    }
    //</editor-fold>

    // region Fields
    //<editor-fold desc="Fields">

    val titleComponent: TitleComponent
    /**
     * These components are built in init, before any arguments are read, and are only filled with
     * bundle data in onSetupComponents.
     */
    val avatarComponent: StackedAvatarComponent
    val nameComponent: TextComponent
    val pitchComponent: TextComponent
    /**
     * This starts as a PlaceholderComponent so that updateRightActionVisibility and
     * togglePriceButtons can read its model and rootView even in branches that never assign a real
     * button. Branches that do assign one replace it.
     */
    var priceButtonsComponent: BaseComponent<*, *>
    val secondaryButtonComponent: LegacyButtonComponent

    /**
     * Only addPriceBreakdown sets this. While it is null, the breakdown check in
     * updateRightActionVisibility counts as false.
     */
    private var priceBreakdownDriver: PriceBreakdownDriver? = null

    /**
     * This empty PlanData stays in place until onCreate, and it remains when the bundle has no
     * plans.
     */
    var selectedPlan: PlanData

    /**
     * Null until addPriceBreakdown runs on a bundle with plans. It then holds the breakdown
     * model's secondary button model, for use outside this method.
     */
    var priceBreakdownSecondaryButtonModel: ButtonModel? = null

    /**
     * Holds the last value computed by updateRightActionVisibility.
     */
    private var rightActionVisible = true
    //</editor-fold>

    // region Arguments
    //<editor-fold desc="Arguments">

    val bundle: BundleData
        get() = getArgumentSafe(ARGUMENT_BUNDLE, BundleData())

    /**
     * Null when the argument is absent. It is passed unchanged to beginPaymentFlow.
     */
    val bundleInviteToken: String?
        get() = getArgumentSafe(ARGUMENT_BUNDLE_INVITE_TOKEN, null)
    //</editor-fold>

    // region Initializers
    //<editor-fold desc="Initializers">

    init {
        // The title is themed with Network.current() here because the bundle's space is only
        // applied later, in onSetupComponents.
        titleComponent = TitleComponent(TitleModel.createFor(this).apply {
            setCornerStyle(1)
            setColorStyle(TitleColorStyle.THEME)
            setThemeContext(Network.current())
        })

        // Layout and sizing only; the avatar list and counts are filled in onSetupComponents.
        avatarComponent = StackedAvatarComponent(StackedAvatarModel()
            .setLayout(StackedAvatarView.Layout.HORIZONTAL)
            .setSize(StackedAvatarView.Size.MEDIUM)
            .setSpacing(StackedAvatarView.Spacing.MEDIUM))
            .withTopMarginRes(2131166246)
            .withBottomMarginRes(2131166246)

        nameComponent = TextComponent(TextModel()).apply {
            model.setStyle(TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
            withBottomMarginRes(2131167015)
        }

        pitchComponent = TextComponent(TextModel()).apply {
            model.setStyle(TextStyle.TEXT_STYLE_3_BLACK_REGULAR)
            withBottomMarginRes(2131166155)
        }

        priceButtonsComponent = PlaceholderComponent()

        // The click is forwarded to the open onSecondaryActionClicked, so subclasses can change
        // what this button does without rebuilding it.
        secondaryButtonComponent = LegacyButtonComponent(LegacyButtonModel()).apply {
            setStyle(ButtonStyle.OUTLINE_SPACE)
            model.setOnClickHandler { onSecondaryActionClicked() }
        }

        // Placeholder value until onCreate runs.
        selectedPlan = PlanData()
    }
    //</editor-fold>

    // region Internal Methods
    //<editor-fold desc="Internal Methods">

    @CallSuper
    open fun addPriceBreakdown(bundle: BundleData, plan: PlanData) {
        // Without plans nothing is added and priceBreakdownDriver stays null. Because of
        // @CallSuper, overrides must still call this method.
        if (!bundle.hasPlans()) return

        val priceBreakdownModel = PriceBreakdownModel()
        // Captured from the model before the composite and driver are built around it.
        priceBreakdownSecondaryButtonModel = priceBreakdownModel.secondaryButtonModel

        val priceBreakdownComposite = PriceBreakdownComposite(priceBreakdownModel)
        priceBreakdownComposite.withTopMarginRes(2131167015)
        // The payload uses the plan argument, but the confirm listener buys whatever selectedPlan
        // is at click time. The toggle listener re-runs the visibility check because expanding or
        // collapsing the breakdown can move its confirm button in or out of view.
        priceBreakdownDriver = PriceBreakdownDriver(
            priceBreakdownComposite,
            PriceBreakdownPayload.create(bundle, plan),
            false,
            ContrastStyle.LIGHT
        )
            .setOnConfirmClickListener { onBuyButtonClicked(priceBreakdownComposite.model, selectedPlan) }
            .setOnToggleListener { updateRightActionVisibility() }

        // The breakdown goes into the body, unlike the price buttons, which are hero components.
        addBodyComponent(priceBreakdownComposite)
    }
    //</editor-fold>

    // region UI Building Methods
    //<editor-fold desc="UI Building Methods">

    fun addAboutCard(allowClick: Boolean, vararg links: Int): ContainerComponent {
        // Rows are added in the order of the links arguments. A repeated kind adds a repeated row,
        // and any number outside 0 to 3 adds nothing. The card is returned so callers can append
        // more children.
        val card = addCardedComponent(resolveString(2131951647, space.siloName))
        // Link kinds: 0 = info, 1 = members, 2 = company URL, 3 = location
        for (link in links) when (link) {
            // The info and member-count rows are always added, and neither gets a click handler
            // here.
            0 -> card.addChild(
                LinkComponent(LinkModel()
                    .setTitle(space.buildInfoText())
                    .setThemeContext(space)
                    .setLeftAvatarUrl(space.lightAvatarUrl))
                    .withDefaultHorizontalMargins()
            )
            1 -> card.addChild(
                LinkComponent(LinkModel()
                    .setLeftIconPerson()
                    .setTitle(space.buildMemberCountText())
                    .setThemeContext(space)
                    .setRightIconChevronForward())
                    .withDefaultHorizontalMargins()
            )
            // When allowClick is false the company row is never added. When it is added, its click
            // ends in onActOnDeepLink, which opens space.companyUrl.
            2 -> if (space.companyUrl.isNotBlank() && allowClick) {
                card.addChild(
                    LinkComponent((LinkModel()
                        .setLeftIconLink()
                        .setRightIconChevronForward()
                        .markEnabled(allowClick) as LinkModel)
                        .setOnClickHandler { if (allowClick) onActOnDeepLink(DeepLink.NetworkUrl) }
                        .setThemeContext(space)
                        .setTitle(2131953946))
                        .withDefaultHorizontalMargins()
                )
            }
            // The location row needs both the LOCATION flag on the intermediate network and a
            // non-blank location.
            3 -> if (Network.intermediate(true).isFeatureFlagEnabled(FeatureFlag.LOCATION) && space.location.isNotBlank()) {
                card.addChild(
                    LinkComponent(LinkModel()
                        .setLeftIconLocation()
                        .setTitle(space.location))
                        .withDefaultHorizontalMargins()
                )
            }
        }
        return card
    }

    /**
     * An empty list adds no card. Otherwise there is one carded component with one checkmark
     * bullet per entry, in list order.
     */
    fun addBenefits(benefits: ArrayList<String>) {
        if (benefits.isEmpty()) return
        addCardedComponent(2131951802,
            *Array(benefits.size) {
                BulletTextComponent(BulletTextModel()
                    .setBulletAsCheckmark16()
                    .setThemeContext(space)
                    .setText(benefits[it]))
                    .setStyle(2)
                    .withRightPaddingRes(2131166246)
            })
    }

    fun addImageBox(
        imageUrl: String,
        headerVideoData: HeaderVideoData = HeaderVideoData()
    ) {
        // A blank URL adds nothing, even when video data is present.
        if (imageUrl.isBlank()) return

        // With the default HeaderVideoData the box is treated as a plain image.
        val isVideo = !headerVideoData.isEmpty()
        addBodyComponent(ImageBoxComponent(ImageBoxModel()).apply {
            model.setIsVideo(isVideo)
            model.setImageUrl(imageUrl)
            // The box hides itself if the image fails to load, so a broken URL leaves no empty
            // frame.
            model.setHiddenOnImageLoadFailure()
            model.setOnClickHandler {
                when {
                    // The deep link is built when clicked, so it uses the imageUrl and
                    // headerVideoData captured here.
                    isVideo -> PlayVideoDeepLink(headerVideoData, imageUrl)
                    else -> OpenFullScreenImageDeepLink(imageUrl)
                }.actOn()
            }
            withTopMarginRes(2131166133)
            withLeftMarginRes(2131167015)
            withRightMarginRes(2131167015)
        })
    }

    //</editor-fold>

    // region Component Builders
    //<editor-fold desc="Component Builders">

    private fun buildPlanButton(planData: PlanData): LegacyButtonComponent {
        // The click buys the planData captured here, not selectedPlan, so each button stays tied
        // to its own plan.
        return buildButton(PaymentUtils.getBuyButtonText(bundle, planData)) {
            onBuyButtonClicked(it, planData)
        }.apply {
            // Null outside external onboarding, in which case the click carries no analytics
            // event.
            model.clickAnalyticsEventModel = buildPlanAnalyticsEvent(planData.id)
        }
    }

    /**
     * The model is marked busy before the payment flow starts, and nothing here clears that state.
     * The flow runs in viewLifecycleOwner's scope, so this must be called while the fragment has a
     * view. The completion callback is empty.
     */
    open fun onBuyButtonClicked(model: BaseComponentModel<*>, plan: PlanData) {
        model.markBusy()
        PaymentController.beginPaymentFlow(this, viewLifecycleOwner.lifecycleScope, bundle, plan, bundleInviteToken) { }
    }

    /**
     * The callback receives the clicked button's model, which onBuyButtonClicked then marks busy.
     */
    private fun buildButton(
        textResource: MNString,
        callback: MNConsumer<LegacyButtonModel>
    ): LegacyButtonComponent {
        return LegacyButtonComponent(LegacyButtonModel()).apply {
            model.setTitle(textResource)
            model.setOnClickHandler { callback.accept(it) }
            model.setThemeContext(space)
            setStyle(ButtonStyle.FILL_SPACE)
        }
    }

    private fun buildPriceComponent(model: PriceModel, callback: MNConsumer<PriceModel>): PriceComponent {
        return PriceComponent(model).apply {
            // setThemeContext returns the model, so the click handler is set on the same model.
            this.model.setThemeContext(space).setOnClickHandler { callback.accept(it) }
            withBottomMarginRes(2131167015)
            setStyle(PriceComponent.Style.SPACE)
        }
    }

    /**
     * Returns an event only while external onboarding is active. The uuid and intermediate visitor
     * id are added only when an intermediate network exists.
     */
    private fun buildPlanAnalyticsEvent(planId: Long): ClickAnalyticsEventModel? {
        return when {
            ExternalOnboarding.isActive ->
                ClickAnalyticsEventModel(
                    ClickEvent.SELECT_PLAN, objectId = planId.toString(), objectType = ObjectType.FINANCE_PAYMENTS_PLAN, targetType = ObjectType.MEMBER_FUNNEL
                ).apply {
                    if (Network.hasIntermediate()) withUuidAndIntermediateNetworkVisitorId()
                }
            else -> null
        }
    }
    //</editor-fold>

    // region Overridden Methods
    //<editor-fold desc="Overridden Methods">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no plans, selectedPlan keeps its empty placeholder and no scroll listener is
        // registered.
        if (bundle.hasPlans()) {
            selectedPlan = bundle.defaultPlan
            // Without this listener, the title action is only re-evaluated at setup and when the
            // price breakdown is toggled.
            if (Network.intermediate(true).canPurchaseDigitalPlans() || selectedPlan.isNotPaid()) {
                setScrollListener { _, _, _, _, _ -> updateRightActionVisibility() }
            }
        }
    }

    /**
     * Once the bundle has been acquired, this click does nothing.
     */
    open fun onSecondaryActionClicked() {
        if (!isAlreadyPurchased()) {
            ContentController.selectSpaceForAboutPopup(space).go()
        }
    }

    /**
     * This relies on onCreate having already set selectedPlan.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()

        titleComponent.also { titleComponent ->
            val isDeclined = User.current().hasPendingBundle(bundle.id)
            val shouldHandPayments = Network.current().canPurchaseDigitalPlans() || selectedPlan.isNotPaid()
            val canRequestPayment = isDeclined || shouldHandPayments

            // The title buy action needs all four conditions: plans exist, the bundle is not
            // acquired, the screen is not the lite version, and either the pending-bundle check or
            // the payment check passes. In every other case the right slot is cleared.
            if (bundle.hasPlans() && !User.current().hasAcquiredBundle(bundle.id) && !isLiteVersion() && canRequestPayment) {
                // Uses the short, upper-cased label. A click buys selectedPlan and marks the title
                // model busy.
                titleComponent.model.setPrimaryRightButton(PaymentUtils.getBuyButtonShort(bundle, selectedPlan).withUpperCase()) {
                    onBuyButtonClicked(titleComponent.model, selectedPlan)
                }
            }
            else titleComponent.model.clearPrimaryRight()

            // After attaching, the theme switches from the Network.current() set in init to the
            // bundle's space.
            titleComponent.attachToFragment(this)
            titleComponent.model.setColorStyle(TitleColorStyle.THEME).setThemeContext(space)
        }

        // Each avatar URL is wrapped with a white border. The original count comes from
        // totalProductCount rather than the number of URLs, and external bundles also get the
        // space avatar as the leading item.
        arrayListOf<AvatarItem>().apply {
            this.addAll(bundle.avatarUrls.map {
                AvatarUrlItem(it, StackedAvatarView.BorderStyle.WHITE)
            })
        }.let {
            avatarComponent.apply {
                model.setAvatars(it)
                model.setOriginalAvatarCount(bundle.totalProductCount)
                if (bundle.isExternalBundle) {
                    model.setLeadingAvatar(space.lightAvatarUrl)
                }
            }
            addHeroComponent(avatarComponent)
        }

        nameComponent.apply {
            model.text = bundle.name.toMNString()
            addHeroComponent(this)
        }

        pitchComponent.apply {
            model.setTextAsHtml(bundle.pitch)
            addHeroComponent(this)
        }

        // The first matching branch sets the price area. The cases in order are: payment not
        // allowed for a paid plan, giving two text lines and no buy button; a token-gated plan; no
        // plans, giving a disabled button; a nonpaid bundle; two plans with a paid selection,
        // shown side by side; and a single price.
        if (!Network.intermediate(true).canPurchaseDigitalPlans() && selectedPlan.isPaid()) {
            val targetString = when {
                // One-time purchases pick one resource and all other plans pick another. The
                // lower-cased result is inserted into both messages below.
                selectedPlan.isOneTimePurchase() -> 2131951837
                else -> 2131953722
            }.let { resolveString(it).lowercase() }

            TextComponent.create(
                resolveString(2131952384, targetString),
                TextStyle.TEXT_STYLE_2_SPACE_BOLD
            )
            .apply {
                model.setThemeContext(bundle.associatedSpace)
                addHeroComponent(this)
            }

            TextComponent.create(
                resolveString(2131951887, targetString),
                TextStyle.TEXT_STYLE_3_SPACE_REGULAR
            )
            .apply {
                model.setThemeContext(bundle.associatedSpace)
                addHeroComponent(this)
            }
        }

        else if (selectedPlan.isTokenGated()) {
            TextComponent.create(
                resolveString(2131953850),
                TextStyle.TEXT_STYLE_5_GREY_1_BOLD
            )
            .apply {
                model.setThemeContext(bundle.associatedSpace)
                addHeroComponent(this)
            }

            TextComponent.create(
                selectedPlan.buildPriceAmountWithIntervalText(),
                TextStyle.TEXT_STYLE_1_SPACE_BOLD
            )
            .apply {
                model.setThemeContext(bundle.associatedSpace)
                addHeroComponent(this)
            }

            // A token-gated plan still gets a buy button, built for leftPlan.
            if (!isLiteVersion()) {
                priceButtonsComponent = buildPlanButton(leftPlan)
                addHeroComponent(priceButtonsComponent)
            }
        }

        else if (!bundle.hasPlans()) {
            addHeroComponent(LegacyButtonComponent(LegacyButtonModel()).apply {
                setStyle(ButtonStyle.FILL_GREY_8)
                withBottomMarginRes(2131167015)
                model.setTitle(2131953307)
                model.markDisabled()
            })
        }

        else if (bundle.isNonpaid) {
            val plan = leftPlan
            if (!isLiteVersion()) {
                priceButtonsComponent = buildPlanButton(plan)
                addHeroComponent(priceButtonsComponent)

                // An internal nonpaid bundle starts the purchase by itself once the user refresh
                // succeeds. The button is busy during the refresh, and on failure markDirty
                // re-renders it.
                if (bundle.isInternalBundle) {
                    priceButtonsComponent.model.markBusy()
                    User.current().refresh(
                        { onBuyButtonClicked(priceButtonsComponent.model, plan) },
                        { priceButtonsComponent.model.markDirty() }
                    )
                }
            }
        }

        else if (!bundle.isSinglePlan && !selectedPlan.isNotPaid()) {
            // Reached with two plans when the selected plan is paid. The discount tooltip starts
            // invisible and is shown by the split container's render-complete callback, so the
            // badge appears together with the prices.
            var annualPriceComponent: BaseComponent<*, *>? = null
            if (bundle.hasAnnualDiscount()) {
                annualPriceComponent = TooltipComponent(TooltipModel.createPriceSave(bundle.annualDiscountPercent))
                    .also { it.model.invisible() }

                addHeroComponent(annualPriceComponent)
            }

            val priceComponent = buildPriceComponent(PriceModel.createFromPlan(leftPlan).setFontWeight(FontWeights.ExtraBold)) { }
                .withRightMarginRes(2131167015)
            val otherPriceComponent = buildPriceComponent(PriceModel.createFromPlan(rightPlan).setFontWeight(FontWeights.ExtraBold)) { }
                .withLeftMarginRes(2131167015)

            // The price pair and the button pair below use the same order, leftPlan then
            // rightPlan, so each button sits under its own price.
            HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                .setLeftComponent(priceComponent)
                .setRightComponent(otherPriceComponent)
                .setOnRenderComplete { annualPriceComponent?.model?.show() }
                .also { addHeroComponent(it) }

            if (!isLiteVersion()) {
                // priceButtonsComponent becomes the whole container, so scroll checks use the
                // container's root view.
                priceButtonsComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                    .setLeftComponent(
                        buildButton(PaymentUtils.getBuyButtonText(bundle, leftPlan)) { onBuyButtonClicked(it, leftPlan) }
                            .withRightMarginRes(2131167015)
                            .apply { model.clickAnalyticsEventModel = buildPlanAnalyticsEvent(leftPlan.id) }
                    )
                    .setRightComponent(
                        buildButton(PaymentUtils.getBuyButtonText(bundle, rightPlan)) { onBuyButtonClicked(it, rightPlan) }
                            .withLeftMarginRes(2131167015)
                            .apply { model.clickAnalyticsEventModel = buildPlanAnalyticsEvent(rightPlan.id) }
                    )
                addHeroComponent(priceButtonsComponent)
            }
        }

        else {
            // Covers a single plan with a paid selection and any state that no earlier branch
            // matched.
            val plan = leftPlan
            addHeroComponent(buildPriceComponent(PriceModel.createFromPlan(plan).setFontWeight(FontWeights.ExtraBold)) { })

            if (!isLiteVersion()) {
                priceButtonsComponent = buildPlanButton(plan)
                addHeroComponent(priceButtonsComponent)

                // Same auto-purchase after refresh as in the nonpaid branch.
                if (bundle.isInternalBundle) {
                    priceButtonsComponent.model.markBusy()
                    User.current().refresh(
                        { onBuyButtonClicked(priceButtonsComponent.model, plan) },
                        { priceButtonsComponent.model.markDirty() }
                    )
                }
            }
        }

        // The secondary button is added whenever the screen is not the lite version. It stays
        // visible only when buying is disabled, and in that case the price buttons are hidden and
        // it shows a disabled label.
        if (!isLiteVersion()) {
            addHeroComponent(secondaryButtonComponent)
            if (shouldDisableBuy()) {
                togglePriceButtons(show = false)
                setSecondaryButton(2131951725, ButtonStyle.DISABLED)
            }
            else secondaryButtonComponent.model.gone()
        }

        // First evaluation, before any scroll has happened.
        updateRightActionVisibility()
    }

    // Hides the title's buy action while the price buttons or the breakdown's confirm button are on screen
    fun updateRightActionVisibility() {
        // A token-gated plan gives true regardless of scroll. Otherwise the result is true when
        // the current priceButtonsComponent, even the placeholder, is within scroll bounds, or
        // when the breakdown's confirm button is.
        rightActionVisible = selectedPlan.isTokenGated() || isWithinScrollBounds(priceButtonsComponent.rootView) || priceBreakdownDriver?.isConfirmButtonWithinScrollBounds(this) == true
        titleComponent.model.toggleRightItemGone("ID:Primary_Right_Action", rightActionVisible)
    }

    //</editor-fold>

    // region Helper Methods
    //<editor-fold desc="Helper Methods">

    fun togglePriceButtons(show: Boolean) {
        // Gone rather than invisible, so hidden buttons take no space.
        priceButtonsComponent.model.toggleGone(!show)
    }

    fun toggleSecondaryButton(show: Boolean) {
        secondaryButtonComponent.model.toggleGone(!show)
    }

    /**
     * This re-themes and re-titles the button, makes it visible again and marks it dirty so the
     * changed model is rendered.
     */
    fun setSecondaryButton(@StringRes textResourceId: Int, style: ButtonStyle = ButtonStyle.OUTLINE_SPACE) {
        secondaryButtonComponent.also { component ->
            component.model.setThemeContext(space).setTitle(textResourceId)
            component.setStyle(style)
            toggleSecondaryButton(show = true)
            component.model.markDirty()
        }
    }

    /**
     * Course spaces use one filter value and all other spaces use another. openMembers passes it
     * to MemberQueryOptions.
     */
    val presenceFilterID: String
        get() = iff(space.hasCourse, "instructors", "hosts_moderators")

    /**
     * All products of the bundle, with the selected plan's buy button.
     */
    fun openProductList() {
        // selectedPlan is read when the popup opens, so it reflects any change since setup.
        ProductListPopup.forBundle(bundle, selectedPlan).show()
    }

    fun openSpace(space: OwnableSpace) {
        // Only the space id is sent in the navigation command.
        sendNavigationCommand(NavigateToSpace(space.id))
    }

    /**
     * The bundle's members, filtered like the presence card (instructors, or hosts and moderators).
     */
    fun openMembers(title: String) {
        GeneralMembersListFragment.forBundleMembersFiltered(title, bundle.id, MemberQueryOptions.create(presenceFilterID)).show()
    }

    fun shouldDisableBuy(): Boolean {
        // True only with a current user, a space that is not a different Network, and an acquired
        // bundle. For example, with no current user isOutsideOfNetwork is true, so this returns
        // false.
        return !isOutsideOfNetwork() && isAlreadyPurchased()
    }

    fun isOutsideOfNetwork(): Boolean {
        // A space that is not a Network counts as inside whenever a user exists.
        return !User.hasCurrent() || (space is Network && space.id != Network.current().id)
    }

    fun isAlreadyPurchased(): Boolean {
        // Short-circuits to false before User.current() is called when there is no current user.
        return User.hasCurrent() && User.current().hasAcquiredBundle(bundle.id)
    }

    /**
     * Derived from the bundle argument on every access.
     */
    val space: OwnableSpace
        get() = bundle.associatedSpace

    /**
     * The company site belongs to this screen's space; every other link opens itself.
     */
    fun onActOnDeepLink(deepLink: DeepLink) {
        when (deepLink) {
            // Only NetworkUrl is handled here; every other link is passed to actOn.
            DeepLink.NetworkUrl -> UrlUtil.handleUrl(space.companyUrl)
            else -> deepLink.actOn()
        }
    }
    //</editor-fold>

    companion object {
        /**
         * These are the argument keys read by the bundle and bundleInviteToken getters.
         */
        const val ARGUMENT_BUNDLE = "bundle"
        const val ARGUMENT_BUNDLE_INVITE_TOKEN = "bundle_invite_token"

        const val MAX_PRODUCTS_COUNT = 6

        const val CARD_BOTTOM_MARGIN = 2131166155
    }
}
