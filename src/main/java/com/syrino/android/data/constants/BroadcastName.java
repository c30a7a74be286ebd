/*
 * Names of app-wide broadcast events. Each string starts with "event:", followed by "data:" for
 * changes in data or "ui:" for interface events. Because the constants are compile-time strings,
 * any sender and any receiver built from them match by value.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BroadcastName
{
    // Events
    String EVENT_NETWORK_REFRESH                     = "event:data:network_refresh";
    String EVENT_PAYMENT_SUCCESS                     = "event:data:payment_success";
    String EVENT_COURSEWORK_ACTIVITY                 = "event:data:coursework_activity";
    String EVENT_FEED_UPDATE                         = "event:data:feed_update";
    String EVENT_VIDEO_TRANSCODING_FINISHED          = "event:data:video_transcoding_finished";
    String EVENT_VIDEO_THUMBNAIL_UPDATED             = "event:data:video_thumbnail_updated";
    String EVENT_PRIVATE_CHAT_TOGGLE                 = "event:data:private_chat_toggle";
    String EVENT_ENTERED_EDIT_MODE_FOR_AN_EVENT      = "event:data:entered_edit_mode_for_an_event";

    String EVENT_FULL_DIALOG_DISMISS                 = "event:ui:full_dialog_dismiss";
}
