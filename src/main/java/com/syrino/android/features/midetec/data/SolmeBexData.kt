package com.syrino.android.features.midetec.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.OwnableSpaceData
import kotlin.jvm.JvmField

/**
 * A flex space as the server sends it: the ownable space fields plus its place in the
 * collections and the current member's invite and notification state.
 */
open class SolmeBexData : OwnableSpaceData()
{
    @SerializedName("type")                        @JvmField var type: String = ""
    @SerializedName("position")                    @JvmField var position: Int = -1
    /**
     * -1 when the payload names no collection.
     */
    @SerializedName("spaces_collection_id")        @JvmField var collectionId: Long = -1L
    @SerializedName("has_pending_invite")          @JvmField var hasPendingInvite: Boolean = false
    @SerializedName("has_pending_invite_request")  @JvmField var hasPendingInviteRequest: Boolean = false
    @SerializedName("receive_notifications")       @JvmField var receiveNotifications: Boolean = false
    /**
     * Defaults to true, so a payload without the field leaves the space navigable.
     */
    @SerializedName("can_navigate_to_space")       @JvmField var canNavigateToSpace: Boolean = true
    @SerializedName("has_course")                  @JvmField var hasCourse: Boolean = false

    /**
     * The space this payload holds, or null when the server sent none (no id).
     */
    val space: SolmeBexData?
        get() = takeUnless { isEmpty() }

    /**
     * Copies only what the tiny form carries; type, course and the invite and notification fields
     * are dropped. enabledFeatures goes into a new map, so later changes to one don't reach the
     * other.
     */
    fun toSolmeBexTiny(): SolmeBexTinyData = SolmeBexTinyData().also { tiny ->
        tiny.id = id
        tiny.name = name
        tiny.avatarUrl = avatarImageUrl
        tiny.avatarDarkModeUrl = avatarDarkModeUrl
        tiny.position = position
        tiny.collectionId = collectionId
        tiny.isMember = isMember
        tiny.privacy = privacy
        tiny.enabledFeatures = enabledFeatures.toMutableMap()
    }
}
