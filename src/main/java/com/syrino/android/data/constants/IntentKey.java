/*
 * Names of the extras carried in Intents and Bundles between screens and receivers. Every key
 * starts with "Key::". A sender and a receiver must use the same constant, or the reader finds no
 * value.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IntentKey
{
    /**
     * Keep the keys unique, since two constants with one string would read and write the same
     * extra.
     */
    String ACCEPTED_TOS           = "Key::accepted_tos";
    String ALTERNATE_USER         = "Key::alternate_user";
    String CONFIRM_EMAIL          = "Key::confirm_email";
    String POPUP_CANCELLED        = "Key::popup_cancelled";
    String CHOOSE_PLAN_SUCCESS    = "Key::choose_plan_success";
    String DELETED_CONVERSATION   = "Key::deleted_conversation";
    String PAYMENT_SUCCESS        = "Key::payment_success";
    String UPDATE_VIEW            = "Key::update_view";
    /**
     * The key under which a broadcast's name is carried, alongside the data keys below.
     */
    String BROADCAST_NAME         = "Key::broadcast_name";
    String POST_ID                = "Key::post_id";
    String SPACE_ID               = "Key::space_id";
    String VIDEO_TRANSCODING_FINISHED_DATA = "Key::video_transcoding_finished_data";
    String THUMBNAIL_DATA         = "Key::thumbnail_data";
}
