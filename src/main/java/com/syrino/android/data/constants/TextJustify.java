/*
 * Horizontal alignment values mapped onto Android Gravity flags.
 */
package com.syrino.android.data.constants;

import android.view.Gravity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TextJustify
{
    int LEFT   = Gravity.LEFT;
    /**
     * Gravity.CENTER centers both horizontally and vertically, unlike LEFT and RIGHT.
     */
    int CENTER = Gravity.CENTER;
    int RIGHT  = Gravity.RIGHT;
}
