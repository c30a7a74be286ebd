/*
 * Builds a confirmation screen for a token-gated bundle paid from a connected wallet. It is a
 * composite of two containers: a white details card and a transparent action area below it.
 * onSetupComponents sizes, colours and attaches both containers. onPopulateView clears and refills
 * them from the model's bundle, plan, wallet and style, then marks both dirty. The model's handler
 * fields and flags decide which buttons and rows appear in the action area. The confirm handler is
 * given an action that marks this composite's model dirty when run.
 */
package com.syrino.android.features.web3.components

import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.extensions.useNewTermsLanguage
import com.syrino.android.extensions.buildMightyTermsWithLinks
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.features.webui.WebUiNavigator

class ConfirmWalletComposite(model: ConfirmWalletModel) :
    BaseCompositeComponent<ConfirmWalletComposite, ConfirmWalletModel>(model) {
    /**
     * Created once and kept for the component's life. The details card holds the bundle summary,
     * price and wallet sections, and the action container holds buttons, footnote and legal links.
     * Only their children are rebuilt on each populate.
     */
    private val detailsContainer = ContainerComponent.createWhiteCard()
    private val actionContainer = ContainerComponent.create()

    private fun getBundle() = model.bundle

    /**
     * The three text helpers differ only in which style function of model.style they call. Each
     * resolves that style against the current themeContext and passes alignment 0.
     */
    private fun createMainText(text: MNString): TextComponent {
        return TextComponent.create(
            text = text,
            style = model.style.computeMainTextStyle(themeContext),
            alignment = 0,
        )
    }

    private fun createSubtitleText(text: MNString): TextComponent {
        return TextComponent.create(
            text = text,
            style = model.style.computeSubtitleTextStyle(themeContext),
            alignment = 0,
        )
    }

    private fun createTitleText(text: MNString): TextComponent {
        return TextComponent.create(
            text = text,
            style = model.style.computeTitleTextStyle(themeContext),
            alignment = 0,
        )
    }

    /**
     * Padding, margins and colours are set here and not in onPopulateView, so they reflect
     * model.style as it was when this ran.
     */
    override fun onSetupComponents() {
        detailsContainer.apply {
            withTopPaddingRes(R.dimen.space_xxl)
            withTopMarginRes(R.dimen.space_xxl)
            withHorizontalPaddingRes(R.dimen.button_top_gap)
            withBottomPaddingRes(R.dimen.button_top_gap)
            // Inside the container's apply, plain `model` and `themeContext` resolve to the
            // container's own members. The this@ConfirmWalletComposite label is needed to reach
            // the composite's model and theme instead.
            this@ConfirmWalletComposite.model.style.apply {
                model.backgroundColor = computeDetailsBackgroundColor(this@ConfirmWalletComposite.themeContext)
                model.borderColor = computeDetailsBorderColor(this@ConfirmWalletComposite.themeContext)
            }
            model.setBorderWidth(R.dimen.hairline_width)
        }
        actionContainer.apply {
            withTopMarginRes(R.dimen.section_spacing)
            withBottomMarginRes(R.dimen.wallet_actions_bottom_margin)
            setStyle(ContainerComponent.Style.BACKGROUND_COLOR)
            // A fully transparent background, so the action area shows whatever lies behind it.
            model.backgroundColor = MNColor.black_alpha0
        }
        // The order of these two calls puts the details card above the action area.
        addComponent(detailsContainer)
        addComponent(actionContainer)
    }

    override fun onRenderLayout() = Unit
    override fun onPopulateView() {
        // Clearing first means repeated populates replace the card's content rather than appending
        // a second copy.
        detailsContainer.clearChildren()
        with(detailsContainer) {
            addChild(createTitleText(MNString.fromStringRes(R.string.wallet_confirm_details_title)))
            addChild(
                ContainerComponent.create().apply {
                    withTopPaddingRes(R.dimen.wallet_header_top_padding)
                    withBottomPaddingRes(R.dimen.section_padding_bottom)
                    // Bundle header: the bundle name in the main style, followed by a fixed
                    // subtitle.
                    addChild(createMainText(MNString.fromString(getBundle().name)))
                    addChild(createSubtitleText(MNString.fromStringRes(R.string.settings_section_token_gated)))

                    // External bundles get an extra info line first, then one bullet per product.
                    // For example, an external bundle with 2 products yields 3 bullets. A
                    // non-external bundle with no products yields none.
                    val descriptionItemList = mutableListOf<MNString>().apply {
                        if (getBundle().isExternalBundle) {
                            add(MNString.fromStringRes(R.string.external_spaces_bundle_info))
                        }
                        addAll(
                            getBundle()
                                .products.map {
                                MNString.fromStringRes(
                                    R.string.membership_confirmation_included_item,
                                    it.name
                                )
                            }
                        )
                    }
                    descriptionItemList.forEach {
                        addChild(
                            BulletTextComponent(
                                BulletTextModel()
                                    .setBulletAsDot()
                                    .setText(it)
                            ).setStyle(
                                this@ConfirmWalletComposite.model.style.computeFeatureListStyle(
                                    this@ConfirmWalletComposite.themeContext
                                )
                            )
                        )
                    }
                    // The "and N more" line appears only when totalProductCount exceeds
                    // productCount. For example, a total of 7 with a productCount of 4 gives N =
                    // 3. Equal counts, or a larger productCount, add nothing. The listed bullets
                    // come from products, not from productCount.
                    if (getBundle().totalProductCount > getBundle().productCount) {
                        val itemsNotListed = getBundle().totalProductCount - getBundle().productCount
                        // resolveString formats the count into the string resource on the
                        // composite, since `this` here is the inner container.
                        val formatedString =
                            this@ConfirmWalletComposite.resolveString(R.string.and_item_count_more, itemsNotListed)
                        val seeMoreText = TextComponent.create(
                            text = formatedString,
                            style = this@ConfirmWalletComposite.model.style.computeFeatureSeeMoreStyle(
                                this@ConfirmWalletComposite.themeContext
                            ),
                        ).withTopMarginRes(R.dimen.space_m)
                            .withLeftPaddingRes(R.dimen.space_xxl)
                            .apply { model.setOnClickHandler { } }
                        addChild(seeMoreText)
                    }
                })
            // Separator between the bundle summary and the price section. It is coloured by the
            // style's divider colour, and the same divider follows the price section.
            addChild(
                DividerComponent.separator(
                    this@ConfirmWalletComposite.model.style.computeDividerColor(
                        this@ConfirmWalletComposite.themeContext
                    )
                )
            )
            addChild(ContainerComponent.create().apply {
                withVerticalMarginRes(R.dimen.button_top_gap)
                addChild(createTitleText(MNString.fromStringRes(R.string.price)))
                // The price line is formatted from the plan's token gate, as the amount followed
                // by the token name.
                addChild(
                    createMainText(
                        MNString.fromStringRes(
                            R.string.membership_confirmation_item_token_cost,
                            this@ConfirmWalletComposite.model.plan.tokenGate.tokenAmount,
                            this@ConfirmWalletComposite.model.plan.tokenGate.tokenName
                        )
                    )
                )
            })
            addChild(
                DividerComponent.separator(
                    this@ConfirmWalletComposite.model.style.computeDividerColor(
                        this@ConfirmWalletComposite.themeContext
                    )
                )
            )
            addChild(ContainerComponent.create().apply {
                withTopMarginRes(R.dimen.button_top_gap)
                // The connected-status bullet is built first but added last, so it sits below the
                // wallet heading and the short address.
                val statusBullet = BulletTextComponent.createIconBullet(
                    R.string.wallet_connected_bullet,
                    this@ConfirmWalletComposite.model.style.computeStatusStyle(
                        this@ConfirmWalletComposite.themeContext
                    )
                ).withMarginsRes(R.dimen.space_xxs)
                    .apply {
                        // Within this apply, `model` is the bullet component's model. The icon and
                        // its size are applied after createIconBullet has built it.
                        model.apply {
                            setBullet(R.drawable.ic_status_complete)
                            setBulletIconSize(MNDimen.fromDimensionRes(R.dimen.space_xs))
                        }
                    }
                // The wallet heading includes the wallet's provider.
                addChild(
                    createTitleText(
                        MNString.fromStringRes(
                            R.string.membership_confirmation_wallet_heading,
                            this@ConfirmWalletComposite.model.wallet.provider
                        )
                    )
                )
                addChild(createSubtitleText(MNString.fromString(this@ConfirmWalletComposite.model.wallet.shortAddress)))
                addChild(statusBullet)
            })
        }

        // The action area is also rebuilt from scratch. Each populate re-reads the flags, so a
        // handler set or cleared since the last populate adds or removes its button.
        actionContainer.clearChildren()
        // shouldShowConfirm is true only when onConfirmClickHandler is non-null.
        if (model.shouldShowConfirm) {
            val confirmButton = ButtonComponent(ButtonModel())
            confirmButton.model.apply {
                setThemeContext(themeContext)
                buttonText = MNString.fromStringRes(R.string.confirm_button_title)
                componentStyle = FillButtonStyle()
                // The handler is read when the button is clicked, not when it is built, hence the
                // safe call. It receives an MNAction that marks this composite's model dirty when
                // the handler runs it.
                setOnClickHandler {
                    this@ConfirmWalletComposite.model.onConfirmClickHandler?.accept(MNAction { this@ConfirmWalletComposite.model.markDirty() })
                }
            }
            actionContainer.addChild(confirmButton)
        }
        // Needs both a non-null handler and a network that has more than one bundle; see the
        // model's getter.
        if (model.shouldShowSeeOtherBuyingOptions) {
            val seeOtherOptionsButton = ButtonComponent(ButtonModel())
            // The top margin separates this button from the confirm button when both are shown.
            seeOtherOptionsButton.withTopMarginRes(R.dimen.space_xs)
            seeOtherOptionsButton.model.apply {
                setThemeContext(themeContext)
                buttonText = MNString.fromStringRes(R.string.see_other_buying_options)
                componentStyle = OnDarkOutlineButtonStyle()
                setOnClickHandler {
                    this@ConfirmWalletComposite.model.onSeeOtherBuyingOptionsClickHandler?.run()
                }
            }
            actionContainer.addChild(seeOtherOptionsButton)
        }
        if (model.shouldShowSignedInAs) {
            actionContainer.addChild(
                ExternalSignedInAsComponent(
                    ExternalSignedInAsModel()
                        .apply {
                            componentStyle = model.style.getSignedInStyle()
                            // The email is read from the current user at populate time, so a later
                            // change shows only after the next populate.
                            email = User.current().email
                            setOnClickHandler {
                            }
                        }
                ).withVerticalPaddingRes(R.dimen.space_l)
            )
        }
        // The footnote is added in every case, after whichever buttons and signed-in row are
        // present.
        val footnote = TextComponent(TextModel())
        footnote.withTopPaddingRes(R.dimen.space_xl)
            .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .model
            .setText(R.string.membership_confirmation_footnote)
            .setStyle(
                model.style.computeFootnoteStyle(themeContext),
                model.style.computeFootnoteColor(themeContext),
            )
        actionContainer.addChild(footnote)
        // This flag picks between two legal layouts: a single HTML text with embedded links, or a
        // split row with two separate tappable links.
        val terms = Network.intermediate(true).useNewTermsLanguage()

        if (terms) {
            val combinedLanguageText = Network.intermediate(true).buildMightyTermsWithLinks()

            actionContainer.addChild(
                TextComponent(
                    TextModel().apply {
                        // The combined text is set as HTML, so its links come from the markup
                        // returned by buildMightyTermsWithLinks.
                        setTextAsHtml(combinedLanguageText)
                        setStyle(
                            model.style.computePolicyLanguageStyle(themeContext = themeContext),
                            model.style.computePolicyLanguageColor(themeContext = themeContext),
                        )
                        // Links take colour from the policy style given above, not from the theme,
                        // and the text is capped at four lines.
                        setUseThemeForLinks(false)
                        setMaxLines(4)
                    }
                ).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                    .withTopMarginRes(R.dimen.content_spacing_default)
            )
        } else {
            // Privacy policy is on the left and terms of use on the right. Both share the
            // policy-language colour but have separate text styles.
            actionContainer.addChild(
                HorizontalSplitContainerComponent(
                    HorizontalSplitContainerModel()
                )
                    .setLeftComponent(
                        TextComponent.create(
                            R.string.privacy_policy,
                            model.style.computePrivacyPolicyStyle(themeContext),
                            overrideTextColor = model.style.computePolicyLanguageColor(themeContext),
                        ) {
                            // Opens the privacy policy in the in-app web view, themed for the
                            // network. The terms-of-use link below works the same way.
                            WebUiNavigator.externalWithNetworkTheme(
                                title = MNString.EMPTY,
                                url = AppConfig.privacyPolicyLink
                            ).show()
                        }
                    ).setRightComponent(
                        TextComponent.create(
                            R.string.terms_of_use,
                            model.style.computeTermsOfUseStyle(themeContext),
                            overrideTextColor = model.style.computePolicyLanguageColor(themeContext),
                        ) {
                            // Same pattern as the privacy link, but uses AppConfig.termsOfUseLink.
                            WebUiNavigator.externalWithNetworkTheme(
                                title = MNString.EMPTY,
                                url = AppConfig.termsOfUseLink
                            ).show()
                        }
                    ).withTopMarginRes(R.dimen.content_spacing_default)
            )
        }
        // Both containers are marked dirty after their children are replaced, so each is flagged
        // for the refresh that shows the new content.
        detailsContainer.model.markDirty()
        actionContainer.model.markDirty()
    }
}
