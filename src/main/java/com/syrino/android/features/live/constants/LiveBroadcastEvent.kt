/*
 * Enumerates the broadcast setting changes: camera, mirroring, voice focus and background blur.
 */
package com.syrino.android.features.live.constants

enum class LiveBroadcastEvent {
    CAMERA_CHANGED,
    MIRROR_CHANGED,
    VOICE_FOCUS_CHANGED,
    BACKGROUND_BLUR_CHANGED
}
