/*
 * Builds settings screens out of reusable UI components. A subclass calls the add* helpers in
 * order; each helper builds a component with its model, applies style and margins, appends it to
 * the fragment body through addBodyComponent, and returns it so the caller can adjust it further.
 * Overloads that take @StringRes ids or MNString values turn them into String and pass them to one
 * String-based builder. reset clears the body and re-adds a hidden bodyContainer at the top, which
 * is the only body state kept across calls. addPriceSummaryBox later clears, fills and shows that
 * container, so price summaries always render above the other body components.
 */
package com.syrino.android.features.settings.fragments

import app.actions.SettingsAction
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.WarningButtonStyle
import com.syrino.android.app.component.button.style.outline.WarningOutlineButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView

import kotlin.jvm.JvmOverloads

/**
 * Subclasses fill the screen by calling the add* helpers after reset has run. Each helper appends
 * to the body, so the order of calls is the order on screen, from top to bottom.
 */
abstract class BaseSettingsFragment<T : BaseSettingsFragment<T>> : FullComponentFragment(), DisableSpaceContext
{
    // Built lazily on first use, so setTitle and setTitleRightButton work even before reset
    // attaches the component to the fragment.
    private val titleComponent: TitleComponent by lazy { TitleComponent(TitleModel()) }
    // Built once per fragment instance and kept across reset calls: reset re-adds this same
    // instance and hides it, and addPriceSummaryBox clears and refills its children. ifDarkLight
    // picks between white and surfaceColor for its background according to the theme.
    private val bodyContainer: ContainerComponent = ContainerComponent(
        ContainerModel().apply {
            setBackgroundColor(
                ifDarkLight(MNColor.white, MNColor.surfaceColor)
            )
        }
    )
        .setStyle(ContainerComponent.Style.BOX)
        .withDefaultHorizontalPadding()
        .withTopPaddingRes(R.dimen.universal_spacer_16)
    //--------------------------------------------------------------------------------------------//
    // MARK: Title Updates
    //--------------------------------------------------------------------------------------------//

    fun setTitle(title: String)
    {
        // Changes only the existing model and marks it dirty so the title redraws. No new
        // component is added, so repeated calls replace the title instead of stacking titles.
        titleComponent.getModel()
            .setTitle(title)
            .markDirty()
    }

    fun setTitle(@StringRes stringId: Int)
    {
        setTitle(resolveString(stringId))
    }

    // With the default no-op consumer the button is shown but tapping it does nothing.
    fun setTitleRightButton(text: String, onClick: MNConsumer<ButtonGutterModel?> = MNConsumer {})
    {
        titleComponent.getModel()
            .setPrimaryRightButton(text, onClick)
            .markDirty()
    }

    fun setTitleRightButton(@StringRes stringId: Int, onClick: MNConsumer<ButtonGutterModel?> = MNConsumer {})
    {
        setTitleRightButton(resolveString(stringId), onClick)
    }

    // Each setup pass starts from a cleared body, so content a subclass adds afterwards does not
    // pile onto the previous pass.
    override fun onSetupComponents()
    {
        reset()
    }

    // Wired in reset as the tap handler of the title's centre text item.
    fun onTitleTextClicked()
    {
        scrollToTop()
    }

    //--------------------------------------------------------------------------------------------//
    // MARK: Class Functions
    //--------------------------------------------------------------------------------------------//

    fun reset()
    {
        // The safe cast means that if the centre item "ID:Title" is missing or is not a
        // TextGutterModel, no tap handler is set and nothing fails.
        titleComponent.attachToFragment(this)
        (titleComponent.getModel()
            .getCenterItem("ID:Title") as? TextGutterModel)
            ?.setOnClickHandler(MNConsumer { onTitleTextClicked() })

        // The page background is set separately from bodyContainer's own background, so the two
        // can differ in the same theme.
        setBackgroundColorRes(ifDarkLight(R.color.v5_grey_7, R.color.white))
        // Clearing before re-adding puts bodyContainer first in the body, above everything the
        // subclass adds next. It stays gone until addPriceSummaryBox shows it. Children left from
        // an earlier summary remain inside it until addPriceSummaryBox clears them.
        clearBodyComponents()
        addBodyComponent(bodyContainer)
        bodyContainer.getModel()
            .gone()
    }

    // MNString values are turned into plain strings with get(this) before delegating, so the label
    // keeps the text resolved at this moment.
    fun addLabeledText(labelString: MNString, text: MNString) = addLabeledText(labelString.get(this), text.get(this))

    fun addLabeledText(labelString: MNString, text: String) = addLabeledText(labelString.get(this), text)

    fun addLabeledText(@StringRes labelStringId: Int, text: String) = addLabeledText(resolveString(labelStringId), text)

    fun addLabeledText(@StringRes labelStringId: Int, text: MNString): SettingsLabelComponent = addLabeledText(resolveString(labelStringId), text.get(this))

    fun addLabeledText(@StringRes labelStringId: Int, @StringRes textStringId: Int): SettingsLabelComponent = addLabeledText(resolveString(labelStringId), resolveString(textStringId))

    // The label argument goes to setTitle and the text argument goes to setLabel. The row gets the
    // default horizontal margins and a small top margin, and no click handler.
    fun addLabeledText(label: String, text: String): SettingsLabelComponent
    {
        val component = SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
        )
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.universal_spacer_4)

        addBodyComponent(component)
        return component
    }

    // Wraps both strings with MNString.fromString so plain strings and MNString share one styled
    // builder.
    fun addLabeledText(label: String, text: String, style: SettingsLabelComponent.Style): SettingsLabelComponent =
        addLabeledText(MNString.fromString(label), MNString.fromString(text), style)

    // Same row as the plain overload, but the given style is applied before the margins. The
    // MNString values go to the model as they are, without resolving them here.
    fun addLabeledText(label: MNString, text: MNString, style: SettingsLabelComponent.Style): SettingsLabelComponent
    {
        val component = SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
        )
            .withStyle(style)
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.universal_spacer_4)

        addBodyComponent(component)
        return component
    }

    // Adds a chevron and a click handler on top of the labeled-text layout. The handler receives
    // the row's SettingsLabelModel, and the default handler does nothing.
    fun addLabeledButton(label: String, text: String, onClick: MNConsumer<SettingsLabelModel> = MNConsumer {}): SettingsLabelComponent
    {
        val component = (SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
                .setIconChevron()
                .setOnClickHandler(onClick)
        ) as SettingsLabelComponent)
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.universal_spacer_4) as SettingsLabelComponent

        addBodyComponent(component)
        return component
    }

    fun addLabeledButton(
        @StringRes labelStringId: Int,
        @StringRes textStringId: Int,
        onClick: MNConsumer<SettingsLabelModel> = MNConsumer {}
    ): SettingsLabelComponent
    {
        return addLabeledButton(resolveString(labelStringId), resolveString(textStringId), onClick)
    }

    fun addLabeledButton(@StringRes labelStringId: Int, text: String, onClick: MNConsumer<SettingsLabelModel> = MNConsumer {}): SettingsLabelComponent
    {
        return addLabeledButton(resolveString(labelStringId), text, onClick)
    }

    // Adds a left icon, with an optional colour resource where null is passed through to
    // setLeftIconColor. Unlike the other labeled overloads, label goes to setLabel and text goes
    // to setTitle.
    fun addLabeledButton(label: String, text: String, @DrawableRes leftIcon: Int, @ColorRes leftIconColorRes: Int? = null, onClick: MNConsumer<SettingsLabelModel> = MNConsumer {}): SettingsLabelComponent
    {
        val component = (SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(label)
                .setTitle(text)
                .setLeftIcon(leftIcon)
                .setLeftIconColor(leftIconColorRes)
                .setIconChevron()
                .setOnClickHandler(onClick)
        )
            .withDefaultHorizontalMargins() as SettingsLabelComponent)
            .withTopMarginRes(R.dimen.universal_spacer_4) as SettingsLabelComponent

        addBodyComponent(component)
        return component
    }

    // The click handler reads model.toggled when the click runs and passes both the model and that
    // value to onToggled. This row gets no margins, unlike the card variant in addSwitchBox.
    fun addLabeledSwitch(title: String, description: String, toggled: Boolean, onToggled: MNBiConsumer<SettingsSwitchModel, Boolean>): SettingsSwitchComponent
    {
        val component = SettingsSwitchComponent(
            SettingsSwitchModel()
                .setTitle(title)
                .setDescription(description)
                .setToggled(toggled)
                .setOnClickHandler(MNConsumer { model -> onToggled.accept(model, model.toggled) })
        )
        addBodyComponent(component)
        return component
    }

    // Card form of a switch with an icon. Title and description are given as resource ids straight
    // to the model. The cast keeps the return type after the margin builders.
    fun addSwitchBox(
        @DrawableRes icon: Int,
        @StringRes titleResourceId: Int,
        @StringRes descriptionResourceId: Int,
        toggled: Boolean,
        onToggled: MNBiConsumer<SettingsSwitchCardModel, Boolean>
    ): SettingsSwitchCardComponent
    {
        val component = SettingsSwitchCardComponent(
            SettingsSwitchCardModel()
                .setIcon(icon)
                .setTitle(titleResourceId)
                .setDescription(descriptionResourceId)
                .setToggled(toggled)
                .setOnClickHandler(MNConsumer { model -> onToggled.accept(model, model.toggled) })
        )
            .withDefaultHorizontalMargins()
            .withBottomMarginRes(R.dimen.universal_spacer_10) as SettingsSwitchCardComponent

        addBodyComponent(component)
        return component
    }

    fun addBoldText(@StringRes stringId: Int) = addBoldText(resolveString(stringId))

    fun addHeaderText(@StringRes stringId: Int) = addHeaderText(resolveString(stringId))

    fun addText(@StringRes stringId: Int) = addText(resolveString(stringId))

    fun addWarningText(@StringRes stringId: Int) = addWarningText(resolveString(stringId))

    // Blank or whitespace-only strings are skipped, so addBullets("", "a") adds one bullet. This
    // differs from addWarningBullets only in the second argument passed to createTextBullet: 1
    // here, 4 there.
    fun addBullets(vararg items: String)
    {
        for(description in items) {
            if(description.isNotBlank())
                addBodyComponent(BulletTextComponent.createTextBullet(description, 1).withDefaultHorizontalMargins())
        }
    }

    // Same skipping of blank items as addBullets. Only the bullet argument 4 differs.
    fun addWarningBullets(vararg items: String)
    {
        for(description in items) {
            if(description.isNotBlank())
                addBodyComponent(BulletTextComponent.createTextBullet(description, 4).withDefaultHorizontalMargins())
        }
    }

    // Adds a header, then body text with a 32 spacer below it, then a divider unless withDivider
    // is false. addSection("A", "B") adds three components, and withDivider = false adds two.
    fun addSection(title: String, description: String, withDivider: Boolean = true)
    {
        addHeaderText(title)
        addText(description).withBottomMarginRes(R.dimen.universal_spacer_32)

        if(withDivider)
            addDivider()
    }

    fun addSection(@StringRes titleId: Int, @StringRes descriptionId: Int, withDivider: Boolean = true)
    {
        addSection(resolveString(titleId), resolveString(descriptionId), withDivider)
    }

    // Adds a bold caps title and a full-width divider in one addBodyComponent call, so the two
    // always appear together and in this order.
    fun addSection(title: String)
    {
        addBodyComponent(
            TextComponent(
                TextModel().setText(title)
                    .setStyle(
                        TextStyle.TEXT_STYLE_4_GREY_1_BOLD_CAPS,
                        semanticStyle = TextStyle.TEXT_STYLE_4_BOLD_CAPS,
                        semanticColor = MNColor.textPrimaryColor
                    )
            )
                .withTopMarginRes(R.dimen.section_spacing)
                .withBottomMarginRes(R.dimen.universal_spacer_8)
                .withDefaultHorizontalMargins(),
            DividerComponent(
                DividerModel().setHeight(R.dimen.universal_spacer_2)
                    .setWidth(MNDimen.MATCH_PARENT)
                    .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
            )
        )
    }

    fun addSection(@StringRes stringId: Int)
    {
        addSection(resolveString(stringId))
    }

    // The text is parsed as HTML. The first style is the styleEnabled value; style and color are
    // the semantic pair passed on to setStyle.
    fun addText(htmlText: String) = addStyledHtmlText(
        this,
        htmlText,
        TextStyle.TEXT_STYLE_3_GREY_4_REGULAR,
        style = TextStyle.TEXT_STYLE_3_REGULAR,
        color = MNColor.textTertiaryColor
    )

    fun addTextWithLinkHandler(@StringRes htmlStringId: Int, onLinkClicked: MNBiConsumer<TextComponent, LinkInfo>): TextComponent =
        addTextWithLinkHandler(resolveString(htmlStringId), onLinkClicked)

    // The caller's MNBiConsumer is wrapped in a Kotlin lambda because addStyledHtmlText takes a
    // function type.
    fun addTextWithLinkHandler(htmlText: String, onLinkClicked: MNBiConsumer<TextComponent, LinkInfo>): TextComponent
    {
        val component = addStyledHtmlText(this,
            htmlText,
            TextStyle.TEXT_STYLE_3_GREY_4_REGULAR,
            style = TextStyle.TEXT_STYLE_3_REGULAR,
            color = MNColor.textTertiaryColor,
            onLinkClicked = { textComponent, linkInfo -> onLinkClicked.accept(textComponent, linkInfo) },
        )
        // The link colour comes from the current network's theme and is set after the component is
        // already in the body.
        component.model.setLinkColor(Network.current().theme.linkColor)
        return component
    }

    fun addWarningText(htmlText: String) = addStyledHtmlText(
        this,
        htmlText,
        TextStyle.TEXT_STYLE_3_COLOR_17_REGULAR,
        style = TextStyle.TEXT_STYLE_3_REGULAR,
        color = MNColor.textWarningColor
    )

    // Unlike the other text helpers, this one passes grey_1 as an override colour, so headers get
    // an explicit colour on top of their semantic colour.
    fun addHeaderText(htmlText: String) = addStyledHtmlText(
        this,
        htmlText,
        TextStyle.TEXT_STYLE_HEADER_3,
        MNColor.grey_1,
        TextStyle.TEXT_STYLE_HEADER_3,
        MNColor.textPrimaryColor)

    fun addBoldText(htmlText: String) = addStyledHtmlText(
        this,
        htmlText,
        TextStyle.TEXT_STYLE_3_GREY_4_BOLD,
        style = TextStyle.TEXT_STYLE_3_BOLD,
        color = MNColor.textTertiaryColor)

    fun addActionButton(@StringRes textId: Int, onClick: MNConsumer<NavigationButtonModel> = MNConsumer {}): NavigationButtonComponent =
        addActionButton(resolveString(textId), onClick)

    // The icon list is passed empty, and the chevron is turned off after creation. The title is
    // set again on the model after forSettings has used the same text.
    fun addActionButton(text: String, onClick: MNConsumer<NavigationButtonModel> = MNConsumer {}): NavigationButtonComponent
    {
        val component = NavigationButtonComponent.forSettings(text, arrayListOf())

        component.model.apply {
            setShowChevron(false)
            setTitle(text)
            setOnClickHandler(onClick)
        }
        addBodyComponent(component)
        return component
    }

    // A null icons list becomes an empty list. A badge is set only when one is given, so passing
    // null leaves any badge that forSettings sets untouched.
    fun addButton(
        name: MNString,
        icons: ArrayList<String>? = null,
        badge: BadgeModel? = null,
        click: MNConsumer<in NavigationButtonModel> = MNConsumer {}
    ): NavigationButtonComponent
    {
        val component = NavigationButtonComponent.forSettings(name.get(this), icons ?: arrayListOf())
        if(badge != null)
            component.model.setBadge(badge)

        component.model.setOnClickHandler(click)
        addBodyComponent(component)
        return component
    }

    fun addSimpleSolidButton(@StringRes stringId: Int, onClick: MNConsumer<LegacyButtonModel> = MNConsumer {}): LegacyButtonComponent =
        addSimpleSolidButton(resolveString(stringId), onClick)

    fun addSimpleSolidButton(text: String, onClick: MNConsumer<LegacyButtonModel> = MNConsumer {}) = addSimpleButton(true, text, onClick)

    fun addSimpleButton(solid: Boolean, @StringRes stringId: Int, onClick: MNConsumer<LegacyButtonModel> = MNConsumer {}): LegacyButtonComponent =
        addSimpleButton(solid, resolveString(stringId), onClick)

    // solid = true picks FILL_NETWORK and false picks OUTLINE_NETWORK. Every simple button gets
    // the default horizontal margins and a top margin of BUTTON_PADDING.
    fun addSimpleButton(solid: Boolean, text: String, onClick: MNConsumer<LegacyButtonModel> = MNConsumer {}): LegacyButtonComponent
    {
        val buttonStyle = iff(solid, ButtonStyle.FILL_NETWORK, ButtonStyle.OUTLINE_NETWORK)

        val component = LegacyButtonComponent.create(text, buttonStyle)
        component.model.setOnClickHandler(onClick)

        component.withDefaultHorizontalMargins().withTopMarginRes(BUTTON_PADDING)

        addBodyComponent(component)
        return component
    }

    fun addLeftSmallButton(solid: Boolean, @StringRes textId: Int, onClick: MNConsumer<LegacyButtonModel> = MNConsumer {}): LegacyButtonComponent =
        addLeftSmallButton(textId, if (solid) ButtonStyle.FILL_NETWORK_SMALL else ButtonStyle.OUTLINE_NETWORK_SMALL, onClick)

    fun addLeftSmallButton(@StringRes textId: Int, styleId: ButtonStyle, onClick: MNConsumer<LegacyButtonModel> = MNConsumer {}): LegacyButtonComponent =
        addLeftSmallButton(resolveString(textId), styleId, onClick)

    // Unlike addSimpleButton, no top margin is added. The width is fixed to button_width_small,
    // and the model gets setSize(1) and setHorizontalAnchor(0).
    fun addLeftSmallButton(text: String, styleId: ButtonStyle, onClick: MNConsumer<LegacyButtonModel> = MNConsumer {}): LegacyButtonComponent
    {
        val component = LegacyButtonComponent.create(text, styleId)
        component.model.apply {
            setSize(1)
            setOnClickHandler(onClick)
        }
        component.withDefaultHorizontalMargins()
        component.setAsFixedWidth(resolveDimen(R.dimen.button_width_small))
        component.setHorizontalAnchor(0)

        addBodyComponent(component)
        return component
    }

    fun addSimpleGrey3TextButton(@StringRes stringId: Int, onClick: MNConsumer<LegacyButtonModel> = MNConsumer {}): LegacyButtonComponent =
        addSimpleGrey3TextButton(resolveString(stringId), onClick)

    // Same margins as addSimpleButton, with the fixed TEXT_GREY_3 button style.
    fun addSimpleGrey3TextButton(text: String, onClick: MNConsumer<LegacyButtonModel> = MNConsumer {}): LegacyButtonComponent
    {
        val component = LegacyButtonComponent.create(text, ButtonStyle.TEXT_GREY_3)
        component.model.setOnClickHandler(onClick)
        component.withDefaultHorizontalMargins()
            .withTopMarginRes(BUTTON_PADDING)

        addBodyComponent(component)
        return component
    }

    fun addCheckboxAndButton(
        @StringRes checkBoxStringId: Int,
        @StringRes buttonStringId: Int,
        onButtonClick: MNConsumer<MNAction>,
    ) = addCheckboxAndButton(resolveString(checkBoxStringId), resolveString(buttonStringId), onButtonClick)

    // The checkbox is added first, so it sits above the button. The button's larger top margin
    // replaces the BUTTON_PADDING margin set in addSimpleButton.
    fun addCheckboxAndButton(checkboxText: String, buttonText: String, onButtonClick: MNConsumer<MNAction>)
    {
        val checkbox = addCheckbox(checkboxText)
        // The button's own model is dropped; the caller gets a new empty MNAction on every tap.
        // The button starts disabled and only the checkbox handler below enables it.
        val button = addSimpleButton(true, buttonText, MNConsumer { onButtonClick.accept(MNAction {}) })
                .withTopMarginRes(R.dimen.ad_cta_size)
            .also {
                it.getModel().markDisabled()
            }
        // The button is only enabled while the checkbox is checked
        checkbox.model.setOnClickHandler(MNConsumer {
            if (checkbox.model.isChecked)
                button.getModel().markEnabled()
            else
                button.getModel().markDisabled()
        })
    }

    fun addCheckbox(@StringRes stringId: Int, onClick: MNConsumer<CheckBoxModel> = MNConsumer {}): CheckBoxComponent =
        addCheckbox(resolveString(stringId), onClick)

    // Plain checkbox with style 0 and the GREY_5 colour style. The radio boxes in addRadioBox use
    // style 1 and SUCCESS.
    fun addCheckbox(text: String, onClick: MNConsumer<CheckBoxModel> = MNConsumer {}): CheckBoxComponent
    {
        val component = CheckBoxComponent(
            CheckBoxModel()
                .setText(text)
                .setOnClickHandler(onClick)
                .setStyle(0)
                .setColorStyle(CheckBoxModel.ColorStyle.GREY_5)
        )
        component.withDefaultHorizontalMargins()

        addBodyComponent(component)
        return component
    }

    fun addImportedBundlesWarningBox()
    {
        // The feature flag only decides which string resource becomes the button title. The action
        // stays the same in both cases.
        val linkText: Int = if(Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_EMAIL_VERIFICATION)) {
            R.string.i_m_a_new_n
        }
        else
        {
            R.string.stripe_subscriptions_go_to_network
        }
        // The top margin is applied to the returned container after addWarningBoxWithButton has
        // already added it to the body.
        addWarningBoxWithButton(
            resolveString(R.string.you_have_active_subscriptions_purchased_through_the_origin_provider),
            // SettingsAction kind 11 opens the payment migration authorization popup.
            ActionWithTitle(linkText, SettingsAction(11))
        ).withTopMargin(resolveDimen(R.dimen.universal_spacer_32))
    }

    // Returns null, adding nothing, unless one of two cases holds: the user has a past-due
    // subscription and this bundle's subscription is empty, or the bundle's subscription itself is
    // past due. For example, if the user is past due and the subscription is empty, the box is
    // built. If the user is not past due and subscription.isPastDue is false, null is returned.
    fun addPastDueSubscriptionWarningBoxIfNecessary(fragment: MBFragment, bundle: PurchasedBundleData = PurchasedBundleData()): ContainerComponent?
    {
        val subscription = bundle.subscription
        if(!(User.current().hasPastDueSubscription() && subscription.isEmpty())
            && !subscription.isPastDue)
        {
            return null
        }

        // With no bundle subscription, the user-level billing text is used, built with the passed
        // fragment. Otherwise the text names the bundle and is built with viewContext.
        val warningString: String = if(subscription.isNullOrEmpty()) {
            User.current().getPastDueBillingInfoText(fragment).get(this)
        }
        else
        {
            val bundleName = bundle.name
            subscription.getPastDueBillingInfoText(bundleName, viewContext).get(this)
        }

        // Picks the box form from the user's authorization state and the kind of fragment.
        // SettingsPurchasesFragment gets plain warning text, because the String overload turns
        // each text into an ActionWithTitle with its single-argument constructor.
        // SettingsPlanFragment gets a box with a button, and any other fragment gets two tappable
        // lines. Users who do not need authorization get lines that open billing info instead.
        return if(User.current().needsPaymentAuthorization()) {
            if(fragment is SettingsPurchasesFragment)
            {
                addWarningBox(true, warningString)
            }
            else if(fragment is SettingsPlanFragment)
            {
                addWarningBoxWithButton(
                    warningString,
                    ActionWithTitle(R.string.btn_authorize_payment) {
                        // SettingsPlanFragment.authorizePayment is not in the first commit and nothing shows how
                        // it authorizes the payment, so the button does nothing.
                        // fragment.authorizePayment(bundle, subscription)
                    }
                )
            }
            else
            {
                // The same lambda backs both lines, so tapping either the warning text or the link
                // text opens SettingsPurchasesFragment.
                val action: () -> Unit = { SettingsPurchasesFragment.show() }
                addWarningBox(
                    true,
                    ActionWithTitle(warningString, action),
                    ActionWithTitle(R.string.see_manage_bundle_subscriptions, action)
                )
            }
        }
        else
        {
            // As above, both lines share one action, which opens SettingsBillingInfoFragment.
            val action: () -> Unit = { SettingsBillingInfoFragment.show() }
            addWarningBox(
                true,
                ActionWithTitle(warningString, action),
                ActionWithTitle(R.string.check_payment_information, action)
            )
        }
    }

    // Full-width line divider with no margins. The line colour switches between grey_6 and
    // borderColor with the theme.
    fun addDivider(): DividerComponent
    {
        val component = DividerComponent(
            DividerModel().setHeight(R.dimen.universal_spacer_2)
                .setWidth(MNDimen.MATCH_PARENT)
                .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
        )
        addBodyComponent(component)
        return component
    }

    // @JvmOverloads gives Java callers forms with zero, one or two arguments. Both margins default
    // to the 24 spacer. Unlike addDivider, no width is set on the model.
    @JvmOverloads
    fun addSpacedDivider(
        @DimenRes topMarginRes: Int = R.dimen.universal_spacer_24,
        @DimenRes bottomMarginRes: Int = R.dimen.universal_spacer_24
    ): DividerComponent
    {
        val component = DividerComponent(
            DividerModel().setHeight(R.dimen.universal_spacer_2)
                .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
        )
            .withTopMarginRes(topMarginRes)
            .withBottomMarginRes(bottomMarginRes)

        addBodyComponent(component)
        return component
    }

    // Adds an empty space divider sized by space_ml, with no line.
    fun addSmallSpacer()
    {
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.space_ml))
    }

    // Adds a fixed 40dp space divider, with no line.
    fun addSpacer()
    {
        addBodyComponent(DividerComponent.spaceDivider40dp())
    }

    fun addEditDropdown(
        @StringRes titleId: Int,
        @StringRes hintId: Int,
        initialText: String,
        onSave: MNBiConsumer<String, MNConsumer<Boolean>>
    ): SettingsEditComponent = addEditDropdown(resolveString(titleId), resolveString(hintId), initialText, onSave)

    // The model starts with initialText as its committed text. Edits are read from dirtyText when
    // the user saves, and they stay uncommitted until the caller reports the result.
    fun addEditDropdown(title: String, hint: String, initialText: String, onSave: MNBiConsumer<String, MNConsumer<Boolean>>): SettingsEditComponent
    {
        val model = SettingsEditModel().apply {
            this.title = MNString.fromString(title)
            editorHint = MNString.fromString(hint)
            inputText = initialText
        }
        // Keeps the entered text only once the save succeeded
        model.onEditSave = MNBiConsumer { editModel, onSaveResult ->
            val text = editModel.dirtyText
            // The semicolon ends the if, so onSaveResult always gets the flag, while inputText
            // changes only on success. If a save of "abc" fails, inputText keeps its previous
            // value and onSaveResult receives false.
            onSave.accept(text, MNConsumer { success -> if (success) model.inputText = text; onSaveResult.accept(success) })
        }

        val component = SettingsEditComponent(model)
        addBodyComponent(component)
        return component
    }

    // Uses the newer ButtonModel and ButtonComponent instead of LegacyButtonComponent. The style
    // switches between the outline and filled warning styles with the theme, and the button gets a
    // bottom margin of 8.
    fun addWarningButton(text: String, onClick: MNConsumer<ButtonModel> = MNConsumer {}): ButtonComponent
    {
        val model = ButtonModel()
        model.buttonText = MNString.fromString(text)
        model.componentStyle = (
            ifDarkLight(
                WarningOutlineButtonStyle(),
                WarningButtonStyle()
            )
        )
        model.setOnClickHandler { onClick.accept(it) }

        val component = ButtonComponent(model)
            .withDefaultHorizontalMargins()
            .withBottomMarginRes(R.dimen.universal_spacer_8)
        addBodyComponent(component)
        return component
    }

    // Builds one checkbox per item, in list order, inside a card with a title. A checkbox starts
    // checked when item.id equals toggledId, so if no id matches, all start unchecked, and
    // duplicate matching ids would all start checked. The item id is stored as the data tag and
    // read back as a String in the toggle handler.
    fun addRadioBox(
        @StringRes titleResourceId: Int,
        toggledId: String,
        items: List<RadioGroupItem>,
        onToggle: MNBiConsumer<CheckBoxComponent, String>
    ): ContainerComponent
    {
        val checkboxComponents = items.map { item ->
            CheckBoxComponent(
                CheckBoxModel()
                    .setText(item.title.get(this))
                    .setDescription(item.description.get(this))
                    .setDataTag(item.id)
                    .toggleChecked(item.id == toggledId)
                    .setStyle(1)
                    .setColorStyle(CheckBoxModel.ColorStyle.SUCCESS)
                    .setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
                    .setTextStyleDisabled(false)
            ).withBottomMarginRes(R.dimen.ad_cta_size)
        }
        val group = CheckboxGroup(checkboxComponents)
        // onToggle runs only when the group reports a selected checkbox. If getSelectedCheckbox
        // returns null, the caller is not notified.
        group.setToggleHandler(MNConsumer { g -> g.getSelectedCheckbox()?.let { checkbox -> onToggle.accept(checkbox, checkbox.model.dataTag as String) } })

        val component = ContainerComponent(ContainerModel().setSecondaryColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.universal_spacer_12)
            .withDefaultHorizontalMargins()
        // The title is added before the checkboxes, so it always sits at the top of the card.
        component.addChild(
            TextComponent.create(
                titleResourceId,
                TextStyle.TEXT_STYLE_3_GREY_1_BOLD,
                semanticStyle = TextStyle.TEXT_STYLE_3_BOLD,
                semanticTextColor = MNColor.textPrimaryColor
            ).withBottomMarginRes(R.dimen.universal_spacer_6)
        )
        group.allCheckboxes.forEach { component.addChild(it) }
        addBodyComponent(component)
        return component
    }

    fun addWarningBox(
        largeFont: Boolean,
        @StringRes vararg stringIds: Int
    ): ContainerComponent
    {
        // Resolves each id to text and spreads the array into the String overload. With no ids, an
        // empty warning card is still added.
        val titles = stringIds.map(this::resolveString).toTypedArray()
        return addWarningBox(largeFont, *titles)
    }

    fun addWarningBox(
        largeFont: Boolean,
        vararg text: String
    ): ContainerComponent
    {
        // Each text becomes an ActionWithTitle through its single-argument constructor, so all
        // String-based warning boxes go through the action-based builder.
        val actions = text.map(::ActionWithTitle).toTypedArray()
        return addWarningBox(largeFont, *actions)
    }

    // Text is always drawn in the large style here, with no largeFont choice. The button title is
    // resolved with get(this), and a tap runs buttonAction.action.
    fun addWarningBoxWithButton(text: String, buttonAction: ActionWithTitle): ContainerComponent
    {
        val component = ContainerComponent(ContainerModel().setWarningColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.universal_spacer_12)
            .withDefaultHorizontalMargins()
        component.addChild(
            TextComponent.create(
                text,
                TextStyle.TEXT_STYLE_3_COLOR_17_REGULAR,
                semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                semanticTextColor = MNColor.textSecondaryColor
            )
        )

        val button = LegacyButtonComponent
            .create(buttonAction.title.get(this), ButtonStyle.FILL_WARNING)
            .withTopMarginRes(R.dimen.universal_spacer_8)
        button.getModel().setOnClickHandler(
            MNConsumer { buttonAction.action.run() }
        )
        component.addChild(button)
        addBodyComponent(component)
        return component
    }

    // Adds one TextComponent per action, in the given order, and each one runs its own action when
    // tapped. largeFont switches both the text style and the semantic style between the 3 and 4
    // sizes.
    fun addWarningBox(
        largeFont: Boolean,
        vararg actions: ActionWithTitle
    ): ContainerComponent
    {
        val component = ContainerComponent(ContainerModel().setWarningColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.universal_spacer_12)
            .withDefaultHorizontalMargins()
        for(buttonAction in actions)
        {
            val textComponent = TextComponent.create(
                buttonAction.title,
                if(largeFont) TextStyle.TEXT_STYLE_3_COLOR_17_REGULAR else TextStyle.TEXT_STYLE_4_COLOR_17_REGULAR,
                semanticStyle = if(largeFont) TextStyle.TEXT_STYLE_3_REGULAR else TextStyle.TEXT_STYLE_4_REGULAR,
                semanticTextColor = MNColor.textSecondaryColor
            )
            textComponent.getModel().setOnClickHandler(
                MNConsumer { buttonAction.action.run() }
            )
            component.addChild(textComponent)
        }
        addBodyComponent(component)
        return component
    }

    fun addSecondaryBox(
        largeFont: Boolean,
        @StringRes vararg stringIds: Int
    ): ContainerComponent
    {
        val titles = stringIds.map(this::resolveString).toTypedArray()
        return addSecondaryBox(largeFont, *titles)
    }

    // Same card layout as the warning box but with the secondary colour, and the text lines have
    // no click handlers.
    fun addSecondaryBox(
        largeFont: Boolean,
        vararg text: String
    ): ContainerComponent
    {
        val component = ContainerComponent(ContainerModel().setSecondaryColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.universal_spacer_12)
            .withDefaultHorizontalMargins()
        for(title in text)
        {
            component.addChild(
                TextComponent.create(
                    title,
                    if(largeFont) TextStyle.TEXT_STYLE_3_GREY_4_REGULAR else TextStyle.TEXT_STYLE_4_GREY_4_REGULAR,
                    semanticStyle = if(largeFont) TextStyle.TEXT_STYLE_3_REGULAR else TextStyle.TEXT_STYLE_4_REGULAR,
                    semanticTextColor = MNColor.textSecondaryColor
                )
            )
        }
        addBodyComponent(component)
        return component
    }

    fun addCautionBoxWithButton(
        @StringRes textResourceId: Int,
        @StringRes buttonTextResourceId: Int,
        onButtonClick: MNConsumer<LegacyButtonModel>
    ): ContainerComponent =
        addCautionBoxWithButton(resolveString(textResourceId), resolveString(buttonTextResourceId), onButtonClick)

    // The caller's consumer is set as the button handler as it is, so it receives the button's
    // LegacyButtonModel.
    fun addCautionBoxWithButton(text: String, buttonText: String, onButtonClick: MNConsumer<LegacyButtonModel>): ContainerComponent
    {
        val component = ContainerComponent(ContainerModel().setCautionColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.universal_spacer_12)
            .withDefaultHorizontalMargins()
        component.addChild(
            TextComponent.create(
                text,
                TextStyle.TEXT_STYLE_3_COLOR_12_REGULAR,
                semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                semanticTextColor = MNColor.textSecondaryColor
            )
        )

        val button = LegacyButtonComponent
            .create(buttonText, ButtonStyle.FILL_CAUTION)
            .withTopMarginRes(R.dimen.universal_spacer_8)
        button.getModel().setOnClickHandler(onButtonClick)
        component.addChild(button)
        addBodyComponent(component)
        return component
    }

    fun addTitledCautionBoxWithButton(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        @StringRes buttonTextId: Int,
        onButtonClick: MNConsumer<LegacyButtonModel>
    ): ContainerComponent = addTitledCautionBoxWithButton(
        resolveString(titleId),
        resolveString(descriptionId),
        resolveString(buttonTextId),
        onButtonClick
    )

    // The title and the description both use color_12 as an override colour next to their semantic
    // colours. The margin is added to the button as it is placed in the card.
    fun addTitledCautionBoxWithButton(
        title: String,
        description: String,
        buttonText: String,
        onButtonClick: MNConsumer<LegacyButtonModel>
    ): ContainerComponent
    {
        val component = ContainerComponent(ContainerModel().setCautionColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.universal_spacer_12)
            .withDefaultHorizontalMargins()
        component.addChild(
            TextComponent.create(
                title,
                TextStyle.TEXT_STYLE_2_BOLD,
                overrideTextColor = MNColor.color_12,
                semanticStyle = TextStyle.TEXT_STYLE_2_BOLD,
                semanticTextColor = MNColor.textPrimaryColor
            )
        )
        component.addChild(
            TextComponent.create(
                description,
                TextStyle.TEXT_STYLE_3_REGULAR,
                overrideTextColor = MNColor.color_12,
                semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                semanticTextColor = MNColor.textSecondaryColor
            )
        )

        val button = LegacyButtonComponent
            .create(buttonText, ButtonStyle.FILL_CAUTION)
        button.getModel().setOnClickHandler(onButtonClick)
        component.addChild(button.withTopMarginRes(R.dimen.universal_spacer_8))
        addBodyComponent(component)
        return component
    }

    fun addCautionBox(largeFont: Boolean, @StringRes vararg stringIds: Int): ContainerComponent
    {
        val titles = stringIds.map(this::resolveString).toTypedArray()
        return addCautionBox(largeFont, *titles)
    }

    // Same as the secondary box but with the caution colour and COLOR_12 text styles. An empty
    // text list still adds an empty card.
    fun addCautionBox(largeFont: Boolean, vararg text: String): ContainerComponent
    {
        val component = ContainerComponent(ContainerModel().setCautionColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.universal_spacer_12)
            .withDefaultHorizontalMargins()
        for(description in text)
        {
            component.addChild(
                TextComponent.create(
                    description,
                    if(largeFont) TextStyle.TEXT_STYLE_3_COLOR_12_REGULAR else TextStyle.TEXT_STYLE_4_COLOR_12_REGULAR,
                    semanticStyle = if(largeFont) TextStyle.TEXT_STYLE_3_REGULAR else TextStyle.TEXT_STYLE_4_REGULAR,
                    semanticTextColor = MNColor.textSecondaryColor
                )
            )
        }
        addBodyComponent(component)
        return component
    }

    // Subscription form: no leading avatar, no avatar list, always treated as a paid subscription.
    // showSummaryText = false here only chooses price_per_month over price_per_month_big_arrow on
    // the isApplePayment path.
    fun setPriceSummary(subscription: SubscriptionData)
    {
        addPriceSummaryBox(
            leadingAvatarUrl = null,
            avatarUrls = arrayListOf(),
            plan = subscription.pendingPlanIfAvailable,
            summaryText = subscription.getPriceSummaryText(false).get(this),
            isNonpaid = false,
            isSubscription = true,
            isApplePayment = subscription.isApplePayment(),
            showSummaryText = false
        )
    }

    // A leading avatar is shown only for external bundles, and it uses the current network's light
    // avatar URL.
    fun setPriceSummary(bundle: PurchasedBundleData)
    {
        addPriceSummaryBox(
            leadingAvatarUrl = if(bundle.isExternalBundle) Network.current().lightAvatarUrl else null,
            avatarUrls = bundle.avatarUrls,
            plan = bundle.pendingPlanIfAvailable,
            summaryText = bundle.getPriceSummaryText().get(this),
            isNonpaid = bundle.isNonpaid,
            isSubscription = bundle.isSubscription,
            isApplePayment = bundle.isApplePayment,
            showSummaryText = true
        )
    }

    // Clears bodyContainer first, so each call replaces the previous summary instead of appending
    // to it. The avatar stack shows at most MAX_PRICE_AVATARS entries, and its bottom margin is
    // picked by isNonpaid. A nonpaid bundle shows only the avatars and returns. Otherwise a price
    // row is added, then the summary text. For example, with isApplePayment = true, isSubscription
    // = true and showSummaryText = false, the rows are the avatars, the price_per_month label and
    // the summary text.
    fun addPriceSummaryBox(
        leadingAvatarUrl: String?,
        avatarUrls: ArrayList<String>,
        plan: PlanData,
        summaryText: String,
        isNonpaid: Boolean,
        isSubscription: Boolean,
        isApplePayment: Boolean,
        showSummaryText: Boolean
    ) {
        bodyContainer.clearChildren()
        val garlaLin = (StackedAvatarComponent(
            StackedAvatarModel.createAllWithWhiteBorders(avatarUrls)
                .setLayout(StackedAvatarView.Layout.HORIZONTAL)
                .setSpacing(StackedAvatarView.Spacing.MEDIUM)
                .setSize(StackedAvatarView.Size.MEDIUM)
                .setMaxItemCount(MAX_PRICE_AVATARS)
        ) as StackedAvatarComponent)
            .withBottomMarginRes(
                if (isNonpaid) 2131166122
                else 2131166199
            )

        // The non-null check makes the !! below succeed. A null URL just leaves the stack without
        // a leading avatar.
        if (leadingAvatarUrl.isNotNull()) {
            garlaLin.getModel()
                .setLeadingAvatar(leadingAvatarUrl!!)
        }
        bodyContainer.addChild(garlaLin)

        // Nonpaid bundles must show the container here because the show() at the end is never
        // reached.
        if (isNonpaid) {
            bodyContainer.getModel().show()

            return
        }
        // The isApplePayment path shows a fixed label instead of the plan's price: pay_once_for
        // when it is not a subscription, otherwise one of the two per-month strings chosen by
        // showSummaryText.
        if (isApplePayment) {
            val priceLabelRes = if (isSubscription) {
                if (showSummaryText) R.string.price_per_month_big_arrow else R.string.price_per_month
            } else {
                R.string.pay_once_for
            }
            bodyContainer.addChild(
                TextComponent(
                    TextModel().apply {
                        setText(resolveString(priceLabelRes))
                        setStyle(
                            style = TextStyle.TEXT_STYLE_3_GREY_1_MEDIUM,
                            semanticStyle = TextStyle.TEXT_STYLE_3_MEDIUM,
                            semanticColor = MNColor.textPrimaryColor
                        )
                    }
                )
            )
        } else {
            // Other payments show the price built from the plan, which is the pending plan when
            // the callers above have one.
            bodyContainer.addChild(
                PriceComponent(
                    PriceModel.createFromPlan(plan)
                ).setStyle(PriceComponent.Style.DEFAULT)
                    .withBottomMarginRes(2131166199)
            )
        }
        // The summary text is added on every paid path, whatever showSummaryText is.
        bodyContainer.addChild(
            TextComponent(
                TextModel().setText(summaryText)
                    .setStyle(
                        style = TextStyle.TEXT_STYLE_3_GREY_3_REGULAR,
                        semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                        semanticColor = MNColor.textPrimaryColor
                    )
            )
        ).getModel().show()
    }

    // Every settings fragment built on this class reports popup navigation unless a subclass
    // overrides this.
    override fun isPopupNavigation(): Boolean = true

    companion object
    {
        // A dimension resource id, used as the top margin of the simple and grey text buttons.
        const val BUTTON_PADDING = R.dimen.universal_spacer_10

        // Passed to setMaxItemCount in addPriceSummaryBox, so at most five avatars show in a price
        // summary.
        const val MAX_PRICE_AVATARS = 5

        // Shared builder for every HTML text helper. styleEnabled and an optional override colour
        // go to setStyle along with the semantic style and colour. The link listener is optional
        // and is null for all callers except addTextWithLinkHandler. The component is added to the
        // given fragment's body before it is returned.
        private fun addStyledHtmlText(
            fragment: BaseSettingsFragment<*>,
            htmlText: String,
            styleEnabled: TextStyle,
            colorEnabled: MNColor? = null,
            style: TextStyle,
            color: MNColor,
            onLinkClicked: ((TextComponent, LinkInfo) -> Unit)? = null,
        ): TextComponent
        {
            val component = TextComponent(
                TextModel()
                    .setTextAsHtml(htmlText)
                    .setOnClickHandler(null)
                    .apply {
                        setStyle(
                            style = styleEnabled,
                            overrideTextColor = colorEnabled,
                            semanticStyle = style,
                            semanticColor = color
                        )
                    }
            )
                .withDefaultHorizontalMargins()
                .setOnLinkClickedListener(onLinkClicked)
            fragment.addBodyComponent(component)
            return component
        }
    }
}
