/*
 * Window soft-keyboard modes, taken straight from the Android WindowManager flags.
 */
package com.syrino.android.data.constants;

import android.view.WindowManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SoftInputMode
{
    int ADJUST_PAN  = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    /**
     * Here "default" means the window resizes when the keyboard opens, not the platform's
     * unspecified mode.
     */
    int DEFAULT     = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
}
