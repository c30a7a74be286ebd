/*
 * Wraps a TagData record and answers, for the current user, what the tag shows and allows: its
 * display name, theme, roles and whether posts or live streams can be created. Most answers are
 * computed on each read from tagData together with the shared User.current() and Network.current()
 * state, so they change when that state does. Only Network and SolmeBex tags count as ownable
 * spaces, and the role checks and post creation rights return false for every other type. Local
 * read-only and space-placeholder flags, plus an optional custom name, sit beside tagData, and
 * within this class they only shape the name.
 */
package com.syrino.android.data.models

import android.annotation.SuppressLint
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.extensions.isEqualAny
import java.io.Serializable

@SuppressLint("WrongConstant")
class Tag private constructor(val tagData: TagData) : Serializable, FeatureFlagContainer
{
    companion object
    {
        private const val PLACEHOLDER_ID: Long = 0

        @JvmStatic
        @JvmOverloads
        fun create(data: TagData = TagData.fromSpace(Network.current())) = Tag(data)

        @JvmStatic
        fun createQuestion() = Tag(TagData().apply {
            id = PLACEHOLDER_ID
            type = "Question"
            isVisible = true
        }).apply { name = MNString.fromStringRes(R.string.questions) }

        @JvmStatic
        fun createPoll() = Tag(TagData().apply {
            id = PLACEHOLDER_ID
            type = "Poll"
            isVisible = true
        }).apply { name = MNString.fromStringRes(R.string.poll) }

        @JvmStatic
        fun empty() = Tag(TagData())

        @JvmStatic
        fun from(space: Space?) = Tag(TagData.fromSpace(space))
    }

    var isSpacePlaceholder = false
        private set
    var isSectionPlaceholder = false
        private set
    // A blank value means no override, so assigning a blank name through the setter falls back to
    // the derived name.
    private var customName: MNString = MNString.EMPTY
    var name: MNString
        get() = when {
            customName.isNotBlank() -> customName
            tagData.isEmpty() -> MNString.EMPTY
            isSpacePlaceholder -> MNString.fromStringRes(
                if (isReadOnly) R.string.tag_network_host_default else R.string.tag_network_non_host_default,
                tagData.name
            )
            else -> MNString.fromString(tagData.name)
        }
        set(value) { customName = value}

    val avatarUrl: String get() = tagData.avatarUrl
    val canCreateContent: Boolean get() = tagData.canCreateContent
    fun canCreatePost(postType: String): Boolean
    {
        // Only Network and SolmeBex tags can hold posts; other types always return false.
        if (!isOwnableSpaceType()) {
            return false
        }

        val flags = tagData.enabledFeatures

        // With the feed feature off, only events can still proceed, and every other post type,
        // prompts and introductions included, is refused here.
        if (!flags.getOrFallback(FeatureFlag.FEED) && postType != "event") {
            return false
        }

        // Both roles are looked up once, before the type switch, with the same id and space type.
        val canHostCreateContent = User.current().isHostOrModeratorOf(id, toSpaceType())
        val canMemberCreatePosts = User.current().isMemberOf(id, toSpaceType())

        // The feature must be on; members additionally need the member creation flag
        val results : (FeatureFlag, FeatureFlag) -> Boolean =
            { featureFlag, memberFeatureFlag ->
                flags.getOrFallback(featureFlag) &&
                    (canHostCreateContent || (canMemberCreatePosts && flags.getOrFallback(memberFeatureFlag)))
            }

        // Example: for "tip" with POSTS on, a member who is neither host nor moderator and has
        // MEMBER_POST_CREATION off gets false, and turning that flag on makes it true. Prompts and
        // introductions ignore every feature flag except the feed and need membership only.
        return when(postType)
        {
            "tip" -> results.invoke(FeatureFlag.POSTS, FeatureFlag.MEMBER_POST_CREATION)
            "article" -> results.invoke(FeatureFlag.ARTICLES, FeatureFlag.MEMBER_ARTICLE_CREATION)
            "poll" -> results.invoke(FeatureFlag.POLLS, FeatureFlag.MEMBER_POLL_CREATION)
            "event" -> results.invoke(FeatureFlag.EVENTS, FeatureFlag.MEMBER_EVENT_CREATION)
            "prompt" -> canMemberCreatePosts
            "introduction" -> canMemberCreatePosts
            else -> false
        }
    }
    fun canCurrentUserGoLive(): Boolean
    {
        if(!isOwnableSpaceType()) return false
        if(!AppUtil.hasChimeAvailable()) return false
        // A live stream already running in this space makes the answer false whatever the user's
        // role.
        if(!Network.current().onlineLiveSpaces.hasOnlineLive(id))
        {
            if (isNetworkType())
            {
                // In the network itself a host may always go live, and a moderator may only when
                // the network enables moderator streaming.
                val isHostAllowedToGoLive = isModerator && Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_LIVE_STREAM_CREATION)
                return isHost || isHostAllowedToGoLive
            }

            val isHostAllowedToGoLive = isHost && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_HOST_LIVE_STREAM_CREATION)
            val isModAllowedToGoLive = isModerator && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_MODERATOR_LIVE_STREAM_CREATION)

            // For other spaces the user qualifies if the same check passes on a Tag built from the
            // current network, or through the space host or moderator streaming flags.
            return create().canCurrentUserGoLive() || isHostAllowedToGoLive || isModAllowedToGoLive
        }
        return false
    }
    fun isAnyPrivacy(vararg privacyTypes: String): Boolean = privacy.isEqualAny(*privacyTypes)
    fun isAnyType(vararg tagTypes: String): Boolean = type.isEqualAny(*tagTypes)
    fun isClientSideOnly(): Boolean = isType("Network")
    fun isEmpty(): Boolean = tagData.isEmpty()
    val privacy: String get() = tagData.privacy
    val id: Long get() = tagData.id
    val type: String get() = tagData.type
    // Ownable spaces always follow the network theme, while other tags use their own theme and
    // fall back to the network's when it is empty.
    val theme: ThemeData
        get() = when
        {
            isOwnableSpaceType() -> Network.current().theme
            else -> overrideTheme
        }
    var isReadOnly = false
        private set
    val overrideTheme: ThemeData get() = if (tagData.theme.isNotEmpty()) tagData.theme else Network.current().theme
    val hasAvatar: Boolean get() = tagData.isNotEmpty() && !avatarUrl.isBlank()
    val hasTheme: Boolean get() = theme.isNotEmpty()
    val isVisible: Boolean get() = tagData.isNotEmpty() && tagData.isVisible
    val isHost: Boolean get() = isOwnableSpaceType() && User.current().isHostOf(id, toSpaceType())
    val isMember: Boolean get() = isOwnableSpaceType() && User.current().isMemberOf(id, toSpaceType())
    val isModerator: Boolean get() = isOwnableSpaceType() && User.current().isModeratorOf(id, toSpaceType())
    val isHostOrModerator: Boolean get() = isOwnableSpaceType() && User.current().isHostOrModeratorOf(id, toSpaceType())
    fun isNetworkType(): Boolean = isType("Network")
    fun isNotEmpty(): Boolean = !isEmpty()
    fun isOwnableSpaceType() = type.isEqualAny("Network", "SolmeBex")
    fun isPrivacy(privacyType: String): Boolean = privacy == privacyType
    fun isType(tagType: String): Boolean = type == tagType
    // Changes the wrapped TagData in place, so anything else holding the same tagData object sees
    // the new type and id.
    fun markAsQuestion()
    {
        tagData.type = "Question"
        tagData.id = PLACEHOLDER_ID
    }

    @JvmOverloads
    fun markAsReadOnly(readOnly: Boolean = true)
    {
        isReadOnly = readOnly
    }
    @JvmOverloads
    fun markAsSpacePlaceholder(placeholder: Boolean = true)
    {
        isSpacePlaceholder = placeholder
    }
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean = tagData.isFeatureFlagEnabled(featureFlag)
    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean = tagData.isFeatureFlagEnabled(featureFlag)
    // Types other than Network, SolmeBex and Segment map to an empty string, which is what the
    // membership checks receive.
    fun toSpaceType(): String {
        return when(type) {
            "Network" -> "Network"
            "SolmeBex" -> "SolmeBex"
            "Segment" -> "Segment"
            else -> ""
        }
    }
}
