package com.syrino.android.features.live.logging

/**
 * Each value is the wire name sent in a log's "name" field. Changing a string changes what the
 * server receives, not just a label.
 */
enum class LivestreamLogName(val value: String) {
    /**
     * Represents the log that we are about to call the API endpoint to send an invite to a user to become
     * a speaker.
     */
    API_REQUEST_PROMOTION_SENT("api_request_promotion_sent"),

    /**
     * Represents the log that we received a valid response from the API endpoint after an invite was sent
     * to a user to become a speaker.
     */
    API_RESPONSE_PROMOTION_SENT("api_response_promotion_sent"),

    /**
     * Represents the log that the user has denied permissions for the camera and/or microphone.
     */
    PROMOTION_SETUP_PERMISSIONS_DENIED("promotion_setup_permissions_denied"),

    /**
     * Represents the log that the user has granted permissions for the camera and/or microphone.
     */
    PROMOTION_SETUP_PERMISSIONS_GRANTED("promotion_setup_permissions_granted"),

    /**
     * Represents the log that a realtime message was received from the server and acknowledged.
     */
    REALTIME_PROMOTION_ACKNOWLEDGMENT("realtime_promotion_acknowledgment"),

    /**
     * Represents the log that the preview player has failed to load the live stream playback URL and
     * exceeded the maximum number of retries.
     */
    PREVIEW_VIDEO_FAILED_RETRIES_EXCEEDED("preview_video_failed_retries_exceeded"),

    /**
     * Represents the log that the user has accepted an invite to become a speaker.
     */
    UI_INTERACTION_PROMOTION_INVITE_ACCEPTED("ui_interaction_promotion_invite_accepted"),

    /**
     * Represents the log that the user has rejected an invite to become a speaker.
     */
    UI_INTERACTION_PROMOTION_INVITE_REJECTED("ui_interaction_promotion_invite_rejected"),

    /**
     * Represents the log that the host has sent an invite to a user to become a speaker.
     */
    UI_INTERACTION_PROMOTION_SENT("ui_interaction_promotion_sent"),

    /**
     * Represents the log for viewing the Setup Permissions prompt during the promotion flow.
     */
    UI_VIEW_PROMOTION_SETUP("ui_view_promotion_setup"),
}
