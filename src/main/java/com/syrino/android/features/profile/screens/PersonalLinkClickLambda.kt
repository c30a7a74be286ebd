package com.syrino.android.features.profile.screens

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.models.utils.UrlUtil

/**
 * Click on a personal link tag of a profile; kind 0 opens the link's URL.
 */
class PersonalLinkClickLambda(
    @JvmField val link: EmbeddedLinkData,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kinds other than 0 do nothing on click.
        when (kind) {
            0 -> UrlUtil.handleUrl(link.url)
        }
    }
}
