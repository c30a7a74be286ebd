package com.syrino.android.app.analytics

/**
 * Enum class to hold the play video event name to be used when tracking video play analytics
 * */
enum class PlayVideoEvent(val eventName: String) {
    /**
     * eventName is the value sent with a video play event; pick by whether captions are shown.
     */
    VIDEO_PLAYER_WITH_CAPTIONS("video_player_with_captions"),
    VIDEO_PLAYER_WITHOUT_CAPTIONS("video_player_without_captions")
}
