/*
 * Names the allowed event type strings and maps each one to a label the UI can show, as an
 * MNString built from a string resource. The StringDef check works only at compile time, since the
 * annotation is kept in source only; at run time toUserFacingString accepts any string.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import kotlin.annotation.AnnotationRetention

/**
 * Lint accepts only these constants where a parameter is marked EventType, so a new type must be
 * listed here as well as declared below.
 */
@StringDef(
    EventType.ONLINE_MEETING,
    EventType.LOCAL,
    EventType.ZOOM_MEETING,
    EventType.ZOOM_WEBINAR,
    EventType.LIVE_CHAT,
    EventType.LIVE_VIDEO,
    EventType.WEBINAR
)
/**
 * Where an event takes place; values are compared as exact strings.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EventType
{
    companion object
    {
        const val ONLINE_MEETING = "online_meeting"
        const val LOCAL = "local"
        const val ZOOM_MEETING = "zoom_meeting"
        const val ZOOM_WEBINAR = "zoom_webinar"
        const val LIVE_CHAT = "live_chat"
        const val LIVE_VIDEO = "live_video"
        const val WEBINAR = "webinar"

        // An unknown type reads as an online meeting, the type a blank event type defaults to.
        fun toUserFacingString(@EventType type: String): MNString =
            when (type)
            {
                // ONLINE_MEETING has no branch of its own and gets its label through else.
                LOCAL -> fromStringRes(R.string.event_type_local)
                ZOOM_MEETING -> fromStringRes(R.string.event_zoom_meeting_subtype)
                ZOOM_WEBINAR -> fromStringRes(R.string.event_zoom_room_subtype)
                LIVE_CHAT -> fromStringRes(R.string.event_type_live_chat)
                LIVE_VIDEO -> fromStringRes(R.string.event_type_live_video)
                WEBINAR -> fromStringRes(R.string.event_type_webinar)
                else -> fromStringRes(R.string.event_type_online_meeting)
            }
    }
}
