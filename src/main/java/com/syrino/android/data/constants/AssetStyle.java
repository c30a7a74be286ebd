/*
 * String keys that name kinds of uploaded or displayed assets; these are source-retained
 * annotation constants and are inlined wherever they are used.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AssetStyle
{
    String USER_COVER       = "user_cover";
    /**
     * Two names here share one string value, so code that compares against either string cannot
     * tell them apart.
     */
    String VIDEO_THUMBNAIL  = "post_description";
    String POST_DESCRIPTION = "post_description";
    String FILE             = "file";
    String AVATAR           = "avatar";
    String COMMENT          = "comment";
    String COMMENT_VIDEO    = "comment_video";
    String POST             = "post";
    String VIDEO            = "video";
}
