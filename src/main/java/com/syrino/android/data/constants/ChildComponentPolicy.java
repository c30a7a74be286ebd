/*
 * Integer codes for how a component treats its child components, numbered 0 to 3.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChildComponentPolicy
{
    /**
     * Zero is the int default, so an int field that is never assigned already reads as
     * NO_CHILDREN.
     */
    int NO_CHILDREN   = 0;
    int MANUAL        = 1;
    int LOAD_EMPTY    = 2;
    int LOAD_ALWAYS   = 3;
}
