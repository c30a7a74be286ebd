/*
 * Integer codes for fragment transition animations, numbered 0 to 4.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FragmentAnimation
{
    /**
     * Zero is the int default, so an int field that is never assigned reads as NONE.
     */
    int NONE = 0;
    int SLIDE_RIGHT = 1;
    int SLIDE_LEFT = 2;
    int SLIDE_LEFT_IN_OUT = 3;
    int FADE = 4;
}
