package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.useNewTermsLanguage
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel

class SettingsInfoFragment : BaseSettingsFragment<SettingsInfoFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_info_title)

        addHeaderText(R.string.settings_feedback)
                .withTopMarginRes(R.dimen.m5)
                .withBottomMarginRes(R.dimen.m1)

        // Title and action are resolved once for this fragment and reused by the click lambda, so
        // the button runs the action that was paired with its label at setup time.
        val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(this)
        addButton(
                name = supportActionAndTitle.title,
                click = { supportActionAndTitle.action.run() }
        ).apply {
            model.showChevron = false
        }

        addHeaderText(R.string.settings_info)
                .withTopMarginRes(R.dimen.m8)
                .withBottomMarginRes(R.dimen.m1)

        // The terms button is added only when the network has external terms. With the new terms
        // language the external name is shown as it is. Otherwise the name is formatted into the
        // settings_terms string.
        if (Network.current().hasExternalTerms()) {
            val termsText = if (Network.current().useNewTermsLanguage()) {
                MNString.fromString(Network.current().externalTermsName)
            } else {
                MNString.fromStringRes(R.string.settings_terms, Network.current().externalTermsName)
            }
            addButton(termsText, click = { }).model.apply {
                // Allows up to four title lines for a terms name of variable length.
                titleMaxLines = 4
                showChevron = false
            }
        }

        addButton(
                name = MNString.fromStringRes(R.string.settings_privacy_policy),
                click = { }
        ).apply {
            model.showChevron = false
        }

        addButton(
                name = MNString.fromStringRes(R.string.settings_open_source_notices),
                click = { }
        ).apply {
            model.showChevron = false
        }

        // Read once before building the row and shown as the right-hand text beside the app
        // version label.
        val body = AppUtil.getFullVersionInfo()

        // The version row pairs the app version label on the left with the version text on the
        // right, padded horizontally and vertically inside the split container.
        addBodyComponent(
                HorizontalSplitContainerComponent(HorizontalSplitContainerModel().apply {
                    setColumnWidth(311)
                }).apply {
                    verticalAlignment = 1
                    withHorizontalPaddingRes(R.dimen.m3)
                    withVerticalPaddingRes(R.dimen.m0_5)
                    setLeftComponent(
                            TextComponent.create(
                                    R.string.settings_app_version,
                                    TextStyle.TEXT_STYLE_LABEL_LARGE,
                                    MNColor.grey_1,
                                    TextStyle.TEXT_STYLE_LABEL_LARGE,
                                    MNColor.textPrimaryColor,
                                    1
                            )
                    )
                    setRightComponent(
                            TextComponent.create(
                                    body,
                                    TextStyle.TEXT_STYLE_LABEL_MEDIUM,
                                    MNColor.grey_3,
                                    TextStyle.TEXT_STYLE_LABEL_MEDIUM,
                                    MNColor.textSecondaryColor,
                                    1
                            )
                    )
                }
        )

        addDivider()

        addBodyComponent(
                DividerComponent.spaceDivider(R.dimen.m10)
        )

        addBodyComponent(
                ContainerComponent(ContainerModel().apply {
                    backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.fillSecondaryColor)
                    setCornerRadius(R.dimen.m0_5)
                }).apply {
                    style = ContainerComponent.Style.CUSTOM
                    withPaddingRes(R.dimen.m0_5)
                    setAsWrapContent()
                    horizontalAnchor = 1
                    addChild(
                            TextComponent.create(
                                    AppUtil.buildCopyright(),
                                    TextStyle.TEXT_STYLE_LABEL_SMALL,
                                    MNColor.grey_1,
                                    TextStyle.TEXT_STYLE_LABEL_SMALL,
                                    MNColor.textPrimaryColor,
                                    1
                            )
                    )
                }
        )

        LegacyAnalytics.sendGAScreen("Settings Feedback and Info")
    }
}
