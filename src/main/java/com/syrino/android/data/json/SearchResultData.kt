/*
 * Reads one search result sent by the server through Gson. Each result fills one nested object,
 * such as a network, flex space, segment, live space, post, comment, bundle, user, gallery, app
 * link, suggestion or tag. The fields it does not send keep their empty defaults. Each is-check
 * reports whether its nested object is non-empty. spaceType, type, toSpace and toSolmeBex classify
 * the result by running those checks in a fixed order, so the first non-empty object wins. toSpace
 * and toSolmeBex build model objects and wrap flex spaces that have the green room flag in
 * GreenRoomImpl.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.midetec.models.GreenRoomImpl
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.talrinor.models.json.data.CustomSuggestionData
import com.syrino.android.features.talrinor.models.json.data.SuggestionData
import kotlin.jvm.JvmField
import timber.log.Timber

/**
 * Response data structure for any type of search result objects sent from the server.
 */
open class SearchResultData : JsonData()
{
    @SerializedName("is_invite_placeholder")
    @JvmField
    var isInvitePlaceholder = false

    @SerializedName("id")
    @JvmField
    var id = ""

    @SerializedName("avatar_url")
    @JvmField
    var avatarUrl = ""

    @SerializedName("app_link")
    @JvmField
    var appLink = AppLinkData()

    @SerializedName("type_tag")
    @JvmField
    var tag = TypeData()

    @SerializedName("network")
    @JvmField
    var network = NetworkData()

    @SerializedName("flex_space")
    @JvmField
    var solmeBex = SolmeBexData()

    @SerializedName("segment")
    @JvmField
    var segment = SegmentData()

    @SerializedName("live_space")
    @JvmField
    var liveSpace = LiveSpaceData()

    @SerializedName("post")
    @JvmField
    var post = PostData()

    @SerializedName("comment")
    @JvmField
    var comment = CommentData()

    /**
     * Private, and read only through the suggestion getter, which prefers it over the custom form.
     */
    @SerializedName("onboarding_pointer")
    private var suggestionData = SuggestionData()

    /**
     * Used only when onboarding_pointer is empty. Since the suggestion getter returns it as
     * SuggestionData, CustomSuggestionData must be assignable to that type.
     */
    @SerializedName("custom_onboarding_pointer")
    private var customSuggestionData = CustomSuggestionData()

    @SerializedName("bundle")
    @JvmField
    var bundle = BundleThinData()

    @SerializedName("user")
    @JvmField
    var user = MemberData()

    @SerializedName("gallery_group")
    @JvmField
    var gallery = DiscoveryGroupData()

    /* Tools */

    override fun isEmpty() = id.isEmpty()

    /**
     * Each is-check only tests its own nested object, so several can be true at once. The order of
     * the checks in spaceType, type and toSpace decides which one counts.
     */
    fun isAppLink() = !appLink.isEmpty()

    fun isBundle() = !bundle.isEmpty()

    fun isComment() = !comment.isEmpty()

    fun isSolmeBex() = !solmeBex.isEmpty()

    fun isGallery() = !gallery.isEmpty()

    fun isLiveSpace() = !liveSpace.isEmpty()

    fun isMember() = !user.isEmpty()

    fun isNetwork() = !network.isEmpty()

    fun isPost() = !post.isEmpty()

    fun isSegment() = !segment.isEmpty()

    /**
     * Goes through the suggestion getter, so it is true when either the plain or the custom
     * pointer is filled.
     */
    fun isSuggestion() = !suggestion.isEmpty()

    fun isTag() = !tag.isEmpty()

    val spaceType: String
        get()
        {
            // Only the four space kinds get a label, tested in the order network, flex space,
            // segment, live space. A post, member or other result gives an empty string.
            return when
            {
                isNetwork() -> "Network"
                isSolmeBex() -> "SolmeBex"
                isSegment() -> "Segment"
                isLiveSpace() -> "Live Space"
                else -> ""
            }
        }

    val suggestion: SuggestionData
        get()
        {
            // For example, if both pointers are empty, this returns a fresh SuggestionData, so
            // isSuggestion() is false.
            return when
            {
                !suggestionData.isEmpty() -> suggestionData
                !customSuggestionData.isEmpty() -> customSuggestionData
                else -> SuggestionData()
            }
        }

    // Numeric result type code; 0 when the result cannot be classified
    val type: Int
        get()
        {
            // The branches are tested from top to bottom, so a result carrying both a post and a
            // comment is coded by its post. A suggestion gets 34 only when nothing else is filled.
            when
            {
                isNetwork() -> return 20
                isSolmeBex() -> return 21
                isSegment() -> return 22
                isLiveSpace() -> return 23
                // Several post types share a code: article and quiz both give 32, and introduction
                // and tip both give 30. An unlisted post type gives 0 even though the result is a
                // post.
                isPost() -> return when (post.type)
                {
                    "article" -> 32
                    "introduction" -> 30
                    "poll" -> 31
                    "quiz" -> 32
                    "event" -> 33
                    "tip" -> 30
                    "event_page" -> 36
                    "space_page" -> 35
                    else -> 0
                }
                isComment() -> return 40
                // A bundle flagged as external gives 51. Any other bundle gives 50.
                isBundle() -> return when
                {
                    bundle.isExternalBundle -> 51
                    else -> 50
                }
                isMember() -> return 60
                isGallery() -> return 70
                isAppLink() -> return 80
                isSuggestion() -> return 34
                else -> return 0
            }
        }

    fun toSpace() : Space
    {
        // Tests segment and live space before network, which is not the order spaceType uses. A
        // result holding both a network and a segment is labelled "Network" there but becomes a
        // SegmentImpl here.
        return when
        {
            isSegment() -> SegmentImpl(segment)
            isLiveSpace() -> LiveSpaceImpl(liveSpace)
            isNetwork() -> Network.from(network)
            isSolmeBex() ->
            {
                val solmeBexImpl = SolmeBexImpl(solmeBex)
                // A flex space with the green room flag becomes a GreenRoomImpl and is always
                // cached, whatever the default caching of SolmeBexImpl.
                if (solmeBexImpl.isFeatureFlagEnabled(FeatureFlag.GREEN_ROOM))
                {
                    val greenRoom = GreenRoomImpl(solmeBexImpl)
                    Spaces.cache(greenRoom)
                    greenRoom
                }
                else
                {
                    solmeBexImpl
                }
            }
            else ->
            {
                // It logs at debug level and returns Space.EMPTY instead of throwing, so callers
                // must check for EMPTY.
                Timber.d("Tried to create a Space from invalid SearchResult: $id")
                Space.EMPTY
            }
        }
    }

    /**
     * With cache false, neither the SolmeBexImpl nor a wrapping green room is handed to the
     * cache.
     */
    fun toSolmeBex(cache: Boolean = true): SolmeBex =
        when
        {
            // Only the flex space object counts here. A network, segment or live space result
            // falls through to SolmeBex.EMPTY.
            isSolmeBex() ->
            {
                val solmeBexImpl = SolmeBexImpl(solmeBex, cache)
                if (solmeBexImpl.isFeatureFlagEnabled(FeatureFlag.GREEN_ROOM))
                {
                    val greenRoom = GreenRoomImpl(solmeBexImpl)
                    if (cache)
                    {
                        Spaces.cache(greenRoom)
                    }
                    greenRoom
                }
                else
                {
                    solmeBexImpl
                }
            }
            else ->
            {
                Timber.d("Tried to create a SolmeBex from invalid SearchResult: $id")
                SolmeBex.EMPTY
            }
        }

    override fun toString(): String
    {
        // Shows only the id and whether the result is a post, not which nested object is filled.
        return String.toFancyString(
            linkedMapOf(
                "ID" to id,
                "Is Post?" to isPost()
            )
        )
    }

    /* Class Methods */

    companion object
    {
        // Sets only id and post, so type is resolved through the post branch. If feedId is empty,
        // the new result still reports isEmpty() as true.
        fun createFromPost(postData: PostData): SearchResultData
        {
            val data = SearchResultData()
            data.id = postData.feedId
            data.post = postData

            return data
        }
    }
}
