package com.syrino.android.features.feed.screens

import com.syrino.android.models.utils.UrlUtil

/**
 * Opens the form a post links to, the way any other link in the post opens.
 */
internal fun PostDetailFragment.openMagicBoxForm(magicBoxFormAction: String) {
    // The form link goes unchanged to the same handler as any other link.
    UrlUtil.handleUrl(magicBoxFormAction)
}
