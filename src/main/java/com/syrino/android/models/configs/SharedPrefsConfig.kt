package com.syrino.android.models.configs

import com.syrino.android.BuildConfig
import com.syrino.android.app.models.spaces.api.Network

/**
 * Keys of the values kept in shared preferences. The live and video keys hold device settings;
 * the keys built by functions are scoped to the current network or the app version.
 */
class SharedPrefsConfig
{
    companion object
    {
        // Fixed keys: these settings belong to the device and are shared by every network.
        val liveCameraPreviewEnabledKey = "pref_live_camera_preview_enabled"
        val liveMicrophonePreviewEnabledKey = "pref_live_microphone_preview_enabled"
        val liveCameraDirectionKey = "pref_live_camera_direction"
        val liveFrontCameraMirroringEnabledKey = "pref_live_front_camera_mirroring_enabled"
        val liveBackCameraMirroringEnabledKey = "pref_live_back_camera_mirroring_enabled"
        val liveVoiceFocusEnabledKey = "pref_live_voice_focus_enabled"
        val liveBackgroundBlurEnabledKey = "pref_live_background_blur_enabled"
        val liveNotifyMembersEnabledKey = "pref_live_notify_members_enabled"
        val liveRecordLivestreamEnabledKey = "pref_live_record_livestream_enabled"
        val videoCaptionsEnabledKey = "pref_video_captions_enabled"

        /** The last visited destination, kept per network. */
        @JvmStatic
        fun getStickyNavigationDestinationKey() = "pref_sticky_navigation_destination_${Network.current().id}"

        /** The saved draft post of the current network; a draft opened from a push is kept apart. */
        @JvmStatic
        fun getDraftPostKey(isFromPush: Boolean) =
            if (isFromPush) "pref_draft_post_push_${Network.current().id}" else "pref_draft_post_${Network.current().id}"

        @JvmStatic
        fun getShouldShowTalriNorDetailKey() = "pref_should_show_talrinor_detail_${Network.current().id}"

        /** Whether the update prompt was shown, kept per app version. */
        @JvmStatic
        fun hasPromptedUpdateKey() = "pref_has_prompted_update_${BuildConfig.VERSION_CODE}"
    }
}
