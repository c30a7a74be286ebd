package com.syrino.android.features.webui

import android.net.Uri
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feature

/**
 * Builds the links of the web pages the app opens in its web UI, from the links the server gives
 * each space. Paths go before any query of the base link; an empty base link gives an empty link.
 */
object WebUrls
{
    /**
     * Tabs of the invite page, by the name the web page reads.
     */
    enum class InviteTab(val value: String)
    {
        INVITE_TAB("invite"),
        REQUEST_TO_JOIN_TAB("requests")
    }

    /**
     * Parts of the invite page it can scroll to on opening, by the name the web page reads.
     */
    enum class InviteScrollOption(val value: String)
    {
        INVITE_PROMPT_HEADER_TITLE("invite_prompt_header_title")
    }

    @JvmStatic
    fun inviteLink(space: OwnableSpace, tab: InviteTab, scrollTo: InviteScrollOption? = null): String
    {
        // Without this check an empty link would still get a "tab" query and come out as a bare
        // query string.
        if (space.inviteLink.isEmpty()) return ""

        val builder = Uri.parse(space.inviteLink).buildUpon()
            .appendQueryParameter("tab", tab.value)
        // scroll_to is added only when a scroll target is given.
        scrollTo?.let { builder.appendQueryParameter("scroll_to", it.value) }
        return builder.build().toString()
    }

    @JvmStatic
    fun featureSettings(space: OwnableSpace, feature: Feature<*>): String =
        appendPath(space.settingsLink, "features", feature.toOwnableSpaceFeature())

    @JvmStatic
    fun pinnedTypeSettings(space: OwnableSpace, pinType: String): String =
        appendPath(space.settingsLink, "pinned", pinType)

    @JvmStatic
    fun manageCollection(network: Network, collectionId: Long): String =
        appendPath(network.settingsLink, "collections", collectionId.toString())

    @JvmStatic
    fun createSolmeBex(network: Network, collectionId: Long?): String
    {
        // addSpaceLink wins when set; otherwise the link is the settings link plus spaces/new. It
        // is empty when both links are empty.
        val link = network.addSpaceLink.ifEmpty { appendPath(network.settingsLink, "spaces", "new") }
        // collection_id is added only when there is both a link and an id.
        if (link.isEmpty() || collectionId == null) return link

        return Uri.parse(link).buildUpon()
            .appendQueryParameter("collection_id", collectionId.toString())
            .build()
            .toString()
    }

    @JvmStatic
    fun createCollection(network: Network): String =
        appendPath(network.settingsLink, "collections", "new")

    @JvmStatic
    fun manageCustomLinks(network: Network): String =
        appendPath(network.settingsLink, "custom-links")

    /**
     * The path of the welcome checklist under the network's settings page.
     */
    @JvmStatic
    fun talriNor(network: Network): String = "welcome-checklist"

    // Uri.Builder encodes each segment and keeps the base query after the path. A base with path
    // /s and query ?x=1, plus segments features and chat, gives path /s/features/chat with ?x=1
    // kept.
    private fun appendPath(link: String, vararg segments: String): String
    {
        if (link.isEmpty()) return ""

        val builder = Uri.parse(link).buildUpon()
        // Empty segments are skipped, so they add no empty path step.
        segments.filter { it.isNotEmpty() }.forEach { builder.appendPath(it) }
        return builder.build().toString()
    }
}
