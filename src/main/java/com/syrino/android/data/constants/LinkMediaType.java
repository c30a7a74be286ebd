/*
 * Media type tags for link previews, compared against strings from outside the app.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LinkMediaType
{
    String NONE   = "";
    /**
     * Lower-case values, so comparisons must match the case exactly.
     */
    String PHOTO  = "photo";
    String VIDEO  = "video";
}
