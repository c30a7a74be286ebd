/*
 * Holds a link's URL and text. A blank URL together with text that contains a hashtag marks a
 * hashtag deeplink.
 */
package com.syrino.android.features.media.data

import com.syrino.android.models.utils.StringUtil

class LinkInfo(val url: String, val text: String) {

    fun isHashtagDeeplink(): Boolean {
        return url.isBlank() && StringUtil.getHashtagsMatcher(text).find()
    }
}
