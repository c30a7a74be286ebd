/*
 * Holds the description of one web page to open: its URL, whether that URL is external, and the
 * title, space, post, refresh and contrast settings that go with it. Instances come only from
 * create or empty. The URL and external flag can be set only through create, while the other
 * fields stay writable afterwards. requiresAuthentication combines those two fixed values.
 */
package com.syrino.android.features.webui

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

@StabilityInferred(parameters = 0)
class WebPayload private constructor() : Serializable {
    var targetUrl = ""
        private set
    /**
     * Whitespace-only URLs also count as empty, as does every payload from empty().
     */
    val isEmpty: Boolean
        get() = targetUrl.isBlank()
    var isExternalUrl = false
        private set
    var titleText = MNString.EMPTY
    var spaceContext: OwnableSpace = Network.current()
    var contentContext = PostCard.empty()
    var refreshDataOnExit = true
    var contrastStyle = ContrastStyle.THEME
    var callerExpectingResult = false
    /**
     * External URLs never need authentication, whatever their form; only internal ones are checked
     * against UrlUtil.requiresMuat.
     */
    fun requiresAuthentication(): Boolean
    {
        if (isExternalUrl) return false

        return UrlUtil.requiresMuat(targetUrl)
    }

    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun create(
            url: String,
            external: Boolean = true
        ): WebPayload {
            val payload = WebPayload()
            payload.targetUrl = url
            payload.isExternalUrl = external
            return payload
        }

        @JvmStatic
        fun empty() : WebPayload {
            return WebPayload()
        }
    }
}
