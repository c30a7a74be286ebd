package com.syrino.android.features.live.data.body

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.empty
import com.syrino.android.features.live.models.LiveBroadcast

import kotlin.jvm.JvmStatic

/**
 * Request body built from a LiveBroadcast. The constructor is private so the only way to get an
 * instance is createFromBroadcast, which sets every serialized field.
 */
class LiveSpaceBody private constructor() {
    /**
     * Override the default should record value.
     */
    @SerializedName("record")
    private var shouldRecord = false

    /**
     * Override the default should notify members value.
     */
    @SerializedName("notify_members")
    private var shouldNotifyMembers = false

    /**
     * The title of the event.
     */
    @SerializedName("title")
    private var title = String.empty()

    companion object {
        /**
         * Creates a new instance of {@link LiveSpaceBody} from a {@link LiveBroadcast}
         */
        @JvmStatic
        fun createFromBroadcast(context: Context, liveBroadcast: LiveBroadcast): LiveSpaceBody {
            val liveSpaceBody = LiveSpaceBody()
            // The title is resolved with the context here, so the body carries a plain string and
            // not the broadcast's title object.
            liveSpaceBody.title = liveBroadcast.title.get(context)
            liveSpaceBody.shouldRecord = liveBroadcast.shouldRecord
            liveSpaceBody.shouldNotifyMembers = liveBroadcast.shouldNotifyMembers
            return liveSpaceBody
        }
    }
}
