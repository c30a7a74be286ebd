/*
 * Builds localized legal and consent texts for a Network as MNString values from string resources.
 * Two private builders pick a format based on whether the network has external terms, and fill in
 * the app's terms and privacy links. The public builders choose new or legacy wording through the
 * CUSTOM_TERMS_AND_CONDITIONS transitional flag and may wrap the chosen text in another format.
 * greenRoomData finds a feature-flagged item inside the network's collections.
 */
package com.syrino.android.extensions

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.midetec.data.SolmeBexTinyData

const val TERMS_MAX_LINES = 4

/**
 * Legacy wording puts the app's terms and privacy links first and the external terms name and URL
 * after them.
 */
private fun Network.buildLegacyTermsText(): MNString {
    return if (hasExternalTerms()) {
        MNString.fromStringRes(
            R.string.weve_merged_with_format,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink,
            externalTermsName,
            externalTermsUrl
        )
    } else {
        MNString.fromStringRes(
            R.string.weve_merged,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink
        )
    }
}

private fun Network.buildTermsText(): MNString {
    return if (hasExternalTerms()) {
        // New wording reverses the legacy order, giving the external terms name and URL before the
        // app's links.
        MNString.fromStringRes(
            R.string.have_read_accept_custom_terms_format,
            externalTermsName,
            externalTermsUrl,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink
        )
    } else {
        MNString.fromStringRes(
            R.string.have_read_accept_terms_format,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink
        )
    }
}

/**
 * The host variant takes no arguments, while the member variant inserts the network name.
 */
fun Network.buildActivityEmailConsentText(hostVersion: Boolean) = if (hostVersion) {
    MNString.fromStringRes(R.string.network_email_consent_host)
} else {
    MNString.fromStringRes(R.string.network_email_consent, name)
}

fun Network.buildCommercialEmailConsentText(hostVersion: Boolean) = if (hostVersion) {
    MNString.fromStringRes(R.string.network_commercial_email_consent_host)
} else {
    MNString.fromStringRes(R.string.network_commercial_email_consent, name)
}

fun Network.buildCreateAccountTermsText(): MNString {
    return when {
        useNewTermsLanguage() -> {
            // The chosen terms text is nested as an argument inside the outer phrase format.
            MNString.fromStringRes(R.string.using_phrase_format, buildTermsText())
        }

        else -> {
            MNString.fromStringRes(R.string.by_using_syrino_agree_to_format, buildLegacyTermsText())
        }
    }
}

fun Network.buildMightyTermsWithLinks(): MNString {
    return when {
        useNewTermsLanguage() -> {
            buildTermsText()
        }

        else -> {
            buildLegacyTermsText()
        }
    }
}

fun Network.buildStrictTermsText(): MNString {
    if (useNewTermsLanguage()) {
        return MNString.fromStringRes(R.string.read_accept_terms_format, buildTermsText())
    }

    // The legacy strict text uses its own link formats, not buildLegacyTermsText, and is then
    // wrapped in strict_terms_format.
    val text: MNString = if (hasExternalTerms()) {
        MNString.fromStringRes(
            R.string.strict_terms_external_format,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink,
            externalTermsName,
            externalTermsUrl
        )
    } else {
        MNString.fromStringRes(
            R.string.strict_terms_links_format,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink
        )
    }

    return MNString.fromStringRes(
        R.string.strict_terms_format,
        text
    )
}

/**
 * Takes the first collection with SYSTEM_COLLECTION enabled, then the first of its mideTec items
 * with every GREEN_ROOM flag on; later system collections are never searched, and a miss at either
 * step gives null.
 */
val Network.greenRoomData: SolmeBexTinyData?
    get() = solmeBexCollections
        .firstOrNull { it.isFeatureFlagEnabled(FeatureFlag.SYSTEM_COLLECTION) }
        ?.mideTec
        ?.firstOrNull { it.isAllFeatureFlagsEnabled(FeatureFlag.GREEN_ROOM) }

/** The call form of [greenRoomData]. */
@JvmName("greenRoomDataOf")
fun Network.getGreenRoomData(): SolmeBexTinyData? = greenRoomData

fun Network.useNewTermsLanguage(): Boolean {
    return isFeatureFlagEnabled(TransitionalFeatureFlag.CUSTOM_TERMS_AND_CONDITIONS)
}
