/*
 * Gives every confirm-wallet style hook an open default. Text styles are fixed TextStyle
 * constants, the two bullet styles are BulletTextComponent.Style ints, and colours return
 * MNColor.EMPTY. A subclass overrides only the hooks it changes. The theme argument is passed so
 * that an override can depend on the theme.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsEmptyStyle
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsStyle
import com.syrino.android.ui.components.BulletTextComponent

/**
 * Styles of the confirm-wallet screen: the white details card (texts, bullets, dividers) and the
 * action area below it (footnote, legal links). Colors default to MNColor.EMPTY, so the text
 * styles' own colors apply unless a subclass overrides them.
 */
abstract class BaseConfirmWalletStyle {
    open fun computeTitleTextStyle(themeContext: ThemeData): TextStyle = TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS

    open fun computeMainTextStyle(themeContext: ThemeData): TextStyle = TextStyle.TEXT_STYLE_2_GREY_1_BOLD

    open fun computeSubtitleTextStyle(themeContext: ThemeData): TextStyle = TextStyle.TEXT_STYLE_3_GREY_4_REGULAR

    open fun computeDetailsBackgroundColor(themeContext: ThemeData): MNColor = MNColor.EMPTY

    open fun computeDetailsBorderColor(themeContext: ThemeData): MNColor = MNColor.EMPTY

    /**
     * This hook and computeStatusStyle return BulletTextComponent.Style ints instead of TextStyle
     * values, so overrides must pick from that set.
     */
    open fun computeFeatureListStyle(themeContext: ThemeData): Int = BulletTextComponent.Style.TEXT_STYLE_3_G1

    open fun computeFeatureSeeMoreStyle(themeContext: ThemeData): TextStyle = TextStyle.TEXT_STYLE_3_GREY_3_REGULAR

    open fun computeDividerColor(themeContext: ThemeData): MNColor = MNColor.EMPTY

    open fun computeStatusStyle(themeContext: ThemeData): Int = BulletTextComponent.Style.TEXT_STYLE_3_G3

    /**
     * Unlike the other hooks, this one takes no theme. The default returns a new
     * ExternalSignedInAsEmptyStyle on each call.
     */
    open fun getSignedInStyle(): ExternalSignedInAsStyle = ExternalSignedInAsEmptyStyle()

    open fun computeFootnoteStyle(themeContext: ThemeData): TextStyle = TextStyle.TEXT_STYLE_4_GREY_1_REGULAR

    open fun computeFootnoteColor(themeContext: ThemeData): MNColor = MNColor.EMPTY

    open fun computePolicyLanguageStyle(themeContext: ThemeData): TextStyle = TextStyle.TEXT_STYLE_4_GREY_1_REGULAR

    open fun computePolicyLanguageColor(themeContext: ThemeData): MNColor = MNColor.EMPTY

    /**
     * The privacy policy and terms of use links share TEXT_STYLE_4_SPACE_BOLD by default. They are
     * separate hooks so that a subclass can style them differently.
     */
    open fun computePrivacyPolicyStyle(themeContext: ThemeData): TextStyle = TextStyle.TEXT_STYLE_4_SPACE_BOLD

    open fun computeTermsOfUseStyle(themeContext: ThemeData): TextStyle = TextStyle.TEXT_STYLE_4_SPACE_BOLD
}
