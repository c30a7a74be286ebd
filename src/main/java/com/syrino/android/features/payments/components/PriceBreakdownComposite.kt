/*
 * Builds a payment summary from a PriceBreakdownModel: a card of priced entries with an optional
 * tax row and a due-today/due-later section, followed by a footer with a purchase button, an
 * outline secondary button, an optional signed-in-as row, a footnote and, on the confirmation
 * page, terms or privacy links. onSetupComponents attaches the two containers once, and
 * onPopulateView clears and rebuilds their children, so all content comes from the model and the
 * setter-held fields at that moment. Click handlers are read inside the click lambdas, so a
 * handler set after population still takes effect; the tax-busy flag is read only during
 * population. purchaseButton is assigned during population, so onShowSpinner and
 * isConfirmButtonWithinScrollBounds need onPopulateView to have run first, or the lateinit access
 * throws.
 */
package com.syrino.android.features.payments.components

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.app.managers.App
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildMightyTermsWithLinks
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.measureTextForStyle
import com.syrino.android.extensions.useNewTermsLanguage
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.views.BadgeView

@StabilityInferred(parameters = 0)
class PriceBreakdownComposite(model: PriceBreakdownModel) : BaseCompositeComponent<PriceBreakdownComposite, PriceBreakdownModel>(model) {
    /**
     * Holds the price rows, a divider and the due section. It is attached to the composite only
     * when the model is not a nonpaid bundle, though onPopulateView fills it either way.
     */
    private val cardContainer: ContainerComponent = ContainerComponent.createCard()
    private val footerContainer = ContainerComponent.create()
    /**
     * Replaced on every populate with the newly built button, so spinner and scroll checks always
     * target the latest one.
     */
    private lateinit var purchaseButton: ButtonComponent

    /**
     * Read only in onPopulateView to mark both tax cells busy, so a change made through
     * setIsTaxBeingCalculated shows after the next populate.
     */
    private var taxBeingCalculated: Boolean = false

    /**
     * Private and set only through setOnSwitchToggleListener; the secondary button calls it with
     * true as the second argument.
     */
    private var onSwitchToggleHandler: MNBiConsumer<PriceBreakdownComposite, Boolean>? = null
    var onSeeMoreHandler: MNConsumer<PriceBreakdownComposite>? = null
    var onButtonHandler: MNConsumer<PriceBreakdownComposite>? = null

    /**
     * Delegates to LocaleUtil with the model's currency and sub unit, then resolves the result
     * against this component with get(this). Due rows pass includePriceCurrency as true; entry and
     * tax rows pass false.
     */
    fun formatPrice(amount: Int, includePriceCurrency: Boolean): String {
        return LocaleUtil.formatCurrency(model.priceCurrency, amount, true, includePriceCurrency, model.priceCurrencySubUnit)
            .get(this)
    }

    /**
     * Any contrast style other than LIGHT counts as dark, so each style choice below falls to the
     * dark variant unless the model is LIGHT.
     */
    fun isDarkStyle() = model.contrastStyle != ContrastStyle.LIGHT

    /**
     * Reads the lateinit purchaseButton, so it is valid only after the first populate.
     */
    fun isConfirmButtonWithinScrollBounds(fragment: DynamicComponentFragment): Boolean {
        return fragment.isWithinScrollBounds(purchaseButton.rootView)
    }

    /**
     * Margins and paddings set here persist across repopulation, because onPopulateView clears
     * only the children. For a nonpaid bundle the card is never attached, so only the footer is
     * shown.
     */
    override fun onSetupComponents() {
        if (!model.isNonpaidBundle) {
            cardContainer.withHorizontalMarginsRes(2131167015)
            addComponent(cardContainer)
        }

        // The footer is always added after the card, so it sits below it.
        footerContainer.withTopPaddingRes(2131166469)
        footerContainer.withBottomPaddingRes(2131166524)
        footerContainer.withHorizontalMarginsRes(2131167015)
        addComponent(footerContainer)
    }

    override fun onPopulateView() {
        // Clearing first keeps repeated populates from stacking duplicate rows; the footer is
        // cleared the same way further down.
        cardContainer.clearChildren()
        if (isDarkStyle()) {
            cardContainer.model.setDarkColor()
        } else {
            cardContainer.model.setWhiteColor(true)
        }

        // The tooltip host is built but not attached to the card
        val tooltipContainer = ContainerComponent(ContainerModel())
        // intervalToggle!! assumes a toggle is present whenever hasMultipleIntervals is true, or
        // this throws. The tooltip joins its host only when there is an annual discount, and it is
        // made invisible in both cases.
        if (model.hasMultipleIntervals()) {
            val tooltip = TooltipComponent(
                TooltipModel.createPriceSaveToggle(
                    isDarkStyle(),
                    model.intervalToggle!!,
                    model.annualDiscount
                )
            )
            if (model.hasAnnualDiscount()) {
                tooltipContainer.addChild(tooltip)
            }
            tooltip.model.invisible()
        }

        val priceContainer = ContainerComponent(ContainerModel())
        val headerModel = TextModel()
        headerModel.setText(model.headerTitle)
        headerModel.setStyle(if (isDarkStyle()) TextStyle.TEXT_STYLE_2_WHITE_BOLD else TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
        val header = TextComponent(headerModel)
        header.withMarginsRes(2131166199)
        priceContainer.addChild(header)

        // For each entry the rows are added in this order: the title (with the price beside it
        // when it fits), a divider, an optional badge, subtitle and feature list, and finally the
        // price on its own line when split.
        if (model.hasPriceEntries()) {
            model.priceEntries.forEach { entry ->
                val priceText =
                    if (entry.hasTextPrice()) entry.textPrice else formatPrice(entry.price, false)
                // The !! relies on hasPriceStyle meaning priceStyle is non-null; otherwise the
                // contrast style picks the bold text style.
                val priceStyle =
                    if (entry.hasPriceStyle()) entry.priceStyle!! else if (isDarkStyle()) TextStyle.TEXT_STYLE_3_WHITE_BOLD else TextStyle.TEXT_STYLE_3_GREY_1_BOLD

                // If the price text exceed half of the view, split the price text on its own line
                val splitTextRequired =
                    measureTextForStyle(priceText, 2132017805) > (Config.getScreenWidthDeprecated() - resolveDimen(2131166199) * 2) / 2f

                // splitTextRequired compares the measured price width with half the screen width
                // minus twice the margin dimension. For example, a 1080 px screen and a 48 px
                // dimension give (1080 - 96) / 2 = 492, so a price 500 px wide gets its own line.
                // The title is typed as BaseComponent so that the split row below can replace it.
                var titleComponent: BaseComponent<*, *> = TextComponent.create(
                    entry.title,
                    if (isDarkStyle()) TextStyle.TEXT_STYLE_3_WHITE_REGULAR else TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                    clickHandler = { entry.handlePriceEntryClick() }
                )
                // The price is right aligned with a left margin, and both it and the title call
                // entry.handlePriceEntryClick when clicked.
                val priceComponent = TextComponent.create(priceText, priceStyle)
                    .setHorizontalAlignment(2)
                    .withLeftMarginRes(2131166199)
                val priceModel = priceComponent.model
                priceModel.setThemeContext(Network.intermediate(true).theme)
                priceModel.setOnClickHandler { entry.handlePriceEntryClick() }

                // When the price fits, title and price share one two-column split row; otherwise
                // the title stands alone and the price is added at the end of the entry.
                if (!splitTextRequired) {
                    titleComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
                        .setLeftComponent(titleComponent)
                        .setRightComponent(priceComponent)
                }
                priceContainer.addChild(titleComponent.withMarginsRes(2131166188))

                // Both branches take a contrast colour with a semantic fallback through
                // ifDarkLight; the same choice is repeated for the card divider.
                val entryDivider = if (isDarkStyle()) {
                    DividerComponent.separator(MNColor.white_alpha30.ifDarkLight(MNColor.semantic_placeholder), true)
                } else {
                    DividerComponent.separator(MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder), true)
                }
                entryDivider.withHorizontalPaddingRes(2131166155)
                priceContainer.addChild(entryDivider)

                // BadgeView needs a Context, taken from rootView, so an entry with a badge needs
                // the root view to exist during population.
                if (entry.hasBadge()) {
                    val context: Context = rootView.context
                    val badgeView = BadgeView(context)
                    badgeView.setBadgeModel(entry.badge)
                    priceContainer.addChild(ViewComponent(badgeView))
                }
                if (entry.hasSubTitle()) {
                    priceContainer.addChild(
                        TextComponent.create(
                            entry.subTitle,
                            if (isDarkStyle()) TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR else TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                        )
                    )
                }
                // Bullets go into a left-padded nested container, and the see-more link is
                // appended inside the same container after them.
                if (entry.hasFeaturesList()) {
                    val featuresContainer = ContainerComponent(ContainerModel())
                        .withLeftPaddingRes(2131166246)
                    priceContainer.addChild(featuresContainer)
                    entry.featureList.forEach { feature ->
                        val bulletModel = BulletTextModel().setBulletAsDot().setText(feature)
                        // The bullet style is 1 for light contrast and 0 for dark.
                        featuresContainer.addChild(
                            BulletTextComponent(bulletModel).setStyle(if (!isDarkStyle()) 1 else 0)
                        )
                    }
                    // moreFeatureCount!! assumes hasMoreFeatures implies a non-null count, which
                    // is formatted into the string resource. The click reads onSeeMoreHandler at
                    // tap time, and a null handler does nothing.
                    if (entry.hasMoreFeatures()) {
                        val seeMore = TextComponent.create(
                            resolveString(2131953645, entry.moreFeatureCount!!),
                            if (isDarkStyle()) TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR else TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                        )
                        seeMore.withTopMarginRes(2131166188)
                        seeMore.withLeftPaddingRes(2131166246)
                        seeMore.model.setOnClickHandler { onSeeMoreHandler?.accept(this@PriceBreakdownComposite) }
                        featuresContainer.addChild(seeMore)
                    }
                }
                // In the split case the price lands after the divider, badge, subtitle and
                // features, not directly under the title.
                if (splitTextRequired) {
                    priceContainer.addChild(priceComponent.withTopMarginRes(2131166133))
                }
            }
        }

        // The label uses the model's taxLabel only once tax is calculated and the label is not
        // blank; otherwise a default string resource. The value is the calculated tax, then a
        // formatted zero on the confirmation page, then a placeholder string. For example, with
        // tax not yet calculated on the confirmation page, the row shows the default label and
        // formatPrice(0, false).
        if (model.isTaxCalculationRequired) {
            val taxText = if (model.isTaxCalculated && !model.taxLabel.isBlank()) {
                MNString.fromString(model.taxLabel)
            } else {
                MNString.fromStringRes(2131953784)
            }
            val taxSubtext = when {
                model.isTaxCalculated -> MNString.fromString(formatPrice(model.tax, false))
                model.isConfirmationPage -> MNString.fromString(formatPrice(0, false))
                else -> MNString.fromStringRes(2131953785)
            }

            val taxLabelComponent = TextComponent.create(
                taxText,
                if (isDarkStyle()) TextStyle.TEXT_STYLE_3_WHITE_REGULAR else TextStyle.TEXT_STYLE_3_GREY_1_REGULAR
            )
            val taxValueComponent = TextComponent.create(
                taxSubtext,
                if (isDarkStyle()) TextStyle.TEXT_STYLE_3_WHITE_BOLD else TextStyle.TEXT_STYLE_3_GREY_1_BOLD
            )
                .setHorizontalAlignment(2)
                .withLeftMarginRes(2131166199)
            val taxRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
                .setLeftComponent(taxLabelComponent)
                .setRightComponent(taxValueComponent)
                .withMarginsRes(2131166188)
            // Busy state is applied to the two cells' models at build time only.
            if (taxBeingCalculated) {
                taxLabelComponent.model.markBusy()
                taxValueComponent.model.markBusy()
            }
            priceContainer.addChild(taxRow)
        }

        // The price container comes before its divider, so the divider separates the entries from
        // the due section or spacer.
        cardContainer.addChild(priceContainer)
        val cardDivider = if (isDarkStyle()) {
            DividerComponent.separator(MNColor.white_alpha30.ifDarkLight(MNColor.semantic_placeholder), true)
        } else {
            DividerComponent.separator(MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder), true)
        }
        cardDivider.withHorizontalPaddingRes(2131166155)
        cardContainer.addChild(cardDivider)

        // With the due section hidden, a space divider takes its place at the bottom of the card.
        if (model.isDueVisible) {
            val dueContainer = ContainerComponent(ContainerModel())
            dueContainer.clearChildren()
            // The left label's string resource depends on whether the amount due today is zero;
            // the right value is formatted with the currency included.
            val dueTodayRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
            dueTodayRow
                .setLeftComponent(
                    TextComponent.create(
                        if (model.priceDueToday == 0) 2131953856 else 2131952111,
                        if (isDarkStyle()) TextStyle.TEXT_STYLE_3_WHITE_BOLD else TextStyle.TEXT_STYLE_3_GREY_1_BOLD
                    )
                )
                .setRightComponent(
                    TextComponent.create(
                        formatPrice(model.priceDueToday, true),
                        if (isDarkStyle()) TextStyle.TEXT_STYLE_3_WHITE_BOLD else TextStyle.TEXT_STYLE_3_GREY_1_BOLD
                    )
                        .setHorizontalAlignment(2)
                        .withLeftMarginRes(2131166199)
                )
                .withMarginsRes(2131166188)
            dueContainer.addChild(dueTodayRow)

            // Added only when hasPriceDueLater; priceDueLater!! relies on that check. The label
            // resource depends on isResubscription.
            if (model.hasPriceDueLater()) {
                val dueLaterText = MNString.fromStringRes(if (model.isResubscription) 2131952109 else 2131952108)
                val dueLaterRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
                    .setLeftComponent(
                        TextComponent.create(
                            dueLaterText,
                            if (isDarkStyle()) TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR else TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                        )
                    )
                val priceDueLater = model.priceDueLater!!
                dueContainer.addChild(
                    dueLaterRow
                        .setRightComponent(
                            TextComponent.create(
                                formatPrice(priceDueLater, true),
                                if (isDarkStyle()) TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR else TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                            )
                                .setHorizontalAlignment(2)
                                .withLeftMarginRes(2131166199)
                        )
                        .withTopMarginRes(2131166133)
                )
            }
            cardContainer.addChild(dueContainer)
        } else {
            cardContainer.addChild(DividerComponent.spaceDivider(2131166469))
        }

        // The footer is rebuilt in this order: purchase button, secondary button, signed-in-as
        // row, footnote, then terms.
        footerContainer.clearChildren()
        // Each populate wraps the same purchaseButtonModel held by the model in a new
        // ButtonComponent. State set on that model, such as through setButtonEnabled, therefore
        // carries into each rebuilt button, while the text, theme and click handler are reassigned
        // here.
        val purchaseButtonComponent = ButtonComponent(model.purchaseButtonModel)
        val purchaseButtonModel = purchaseButtonComponent.model
        purchaseButtonModel.setThemeContext(Network.intermediate(true).theme)
        purchaseButtonModel.buttonText = model.buttonText
        purchaseButtonModel.setOnClickHandler { onButtonHandler?.accept(this@PriceBreakdownComposite) }
        purchaseButton = purchaseButtonComponent
        footerContainer.addChild(purchaseButtonComponent)

        // The style is written onto the model-held secondary button model on every populate,
        // replacing any style it had before.
        val secondaryButtonModel = model.secondaryButtonModel
        secondaryButtonModel.componentStyle = if (isDarkStyle()) OnDarkOutlineButtonStyle() else OnLightOutlineButtonStyle()
        val secondaryButton = ButtonComponent(secondaryButtonModel)
        secondaryButton.withTopMarginRes(2131166133)
        secondaryButton.model.setOnClickHandler { onSwitchToggleHandler?.accept(this@PriceBreakdownComposite, true) }
        footerContainer.addChild(secondaryButton)

        // Shown only when the model asks for it and a current user exists; it shows that user's
        // email, and a click calls App.signOut with this composite.
        if (model.showSignedInAsButton && User.hasCurrent()) {
            val signedInAsModel = ExternalSignedInAsModel()
            signedInAsModel.componentStyle = ExternalSignedInAsOnboardingStyle()
            signedInAsModel.email = User.current().email
            signedInAsModel.setOnClickHandler { App.signOut(this@PriceBreakdownComposite) }
            val signedInAs = ExternalSignedInAsComponent(signedInAsModel)
            signedInAs.withTopPaddingRes(2131166221)
            footerContainer.addChild(signedInAs)
        }

        // The footnote is always added but toggled gone when the model has no footnote, so the
        // footer's child order stays the same.
        val footnote = TextComponent(TextModel())
        val footnoteModel = footnote
            .withTopPaddingRes(2131166221)
            .setHorizontalAlignment(1)
            .model
            .toggleGone(!model.hasFootnote())
            .setText(model.footnote)
        // Only the colour argument depends on contrast: grey_6 for dark, grey_3 for light. The
        // terms text below uses the same style.
        footnoteModel.setStyle(
            TextStyle.TEXT_STYLE_BODY_SMALL,
            if (isDarkStyle()) MNColor.grey_6 else MNColor.grey_3,
            TextStyle.TEXT_STYLE_BODY_SMALL,
            MNColor.textSecondaryColor
        )
        footerContainer.addChild(footnote)

        // On the confirmation page, the new terms language gets an HTML paragraph of at most four
        // lines whose links do not use the theme. Otherwise a split row holds privacy policy and
        // terms links that open through Config.
        if (model.isConfirmationPage) {
            if (Network.intermediate(true).useNewTermsLanguage()) {
                val termsModel = TextModel()
                termsModel.setTextAsHtml(Network.intermediate(true).buildMightyTermsWithLinks())
                termsModel.setStyle(
                    TextStyle.TEXT_STYLE_BODY_SMALL,
                    if (isDarkStyle()) MNColor.grey_6 else MNColor.grey_3,
                    TextStyle.TEXT_STYLE_BODY_SMALL,
                    MNColor.textSecondaryColor
                )
                termsModel.setUseThemeForLinks(false)
                termsModel.setMaxLines(4)
                val termsComponent = TextComponent(termsModel)
                termsComponent.setHorizontalAlignment(1)
                termsComponent.withTopMarginRes(2131167015)
                footerContainer.addChild(termsComponent)
            } else {
                footerContainer.addChild(
                    HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                        .setLeftComponent(
                            TextComponent.create(
                                2131953433,
                                if (isDarkStyle()) TextStyle.PRIVACY_POLICY_DARK else TextStyle.PRIVACY_POLICY,
                                if (isDarkStyle()) MNColor.grey_6 else MNColor.grey_3,
                                clickHandler = { Config.openPrivacyPolicy() }
                            )
                        )
                        .setRightComponent(
                            TextComponent.create(
                                2131953787,
                                if (isDarkStyle()) TextStyle.TERMS_OF_USE_DARK else TextStyle.TERMS_OF_USE,
                                if (isDarkStyle()) MNColor.grey_6 else MNColor.grey_3,
                                clickHandler = { Config.openTermsOfUse() }
                            )
                        )
                        .withTopMarginRes(2131166199)
                )
            }
        }
    }

    /**
     * Reads the lateinit purchaseButton, so a spinner request before the first populate throws.
     */
    override fun onShowSpinner(isSpinning: Boolean) {
        purchaseButton.model.markBusy(isSpinning)
    }

    override fun onRenderLayout() {
    }

    /**
     * Changes the model's shared purchase button model rather than a particular component, so the
     * setting also holds for buttons built in later populates.
     */
    fun setButtonEnabled(isEnabled: Boolean): PriceBreakdownComposite {
        model.purchaseButtonModel.markEnabled(isEnabled)
        return this
    }

    /**
     * Only stores the flag; the tax row shows it on the next onPopulateView.
     */
    fun setIsTaxBeingCalculated(taxBeingCalculated: Boolean): PriceBreakdownComposite {
        this.taxBeingCalculated = taxBeingCalculated
        return this
    }

    /**
     * The click lambda reads the handler at tap time, so setting it before or after population
     * both work, and passing null makes clicks do nothing.
     */
    fun setOnButtonClickListener(onButtonHandler: MNConsumer<PriceBreakdownComposite>?): PriceBreakdownComposite {
        this.onButtonHandler = onButtonHandler
        return this
    }

    fun setOnSeeMoreClickListener(onSeeMoreHandler: MNConsumer<PriceBreakdownComposite>?): PriceBreakdownComposite {
        this.onSeeMoreHandler = onSeeMoreHandler
        return this
    }

    fun setOnSwitchToggleListener(onSwitchToggleHandler: MNBiConsumer<PriceBreakdownComposite, Boolean>?): PriceBreakdownComposite {
        this.onSwitchToggleHandler = onSwitchToggleHandler
        return this
    }

    companion object
}
