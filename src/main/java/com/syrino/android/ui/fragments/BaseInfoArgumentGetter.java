/*
 * Lazy supplier for one boolean argument of a BaseInfoFragment. Index 0 reads "lite" and every
 * other index reads "scrolled_to_bottom", each defaulting to false when absent. The value comes
 * back as a boxed Boolean because Function0 returns Object.
 */
package com.syrino.android.ui.fragments;

import kotlin.jvm.functions.Function0;

public final class BaseInfoArgumentGetter implements Function0 {
    public final int index;
    public final BaseInfoFragment fragment;

    public BaseInfoArgumentGetter(BaseInfoFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        MBFragment mBFragment = this.fragment;
        switch (this.index) {
            case 0:
                Boolean lite = (Boolean) mBFragment.getArgumentSafe("lite", Boolean.FALSE);
                lite.booleanValue();
                return lite;
            default:
                Boolean scrolledToBottom = (Boolean) mBFragment.getArgumentSafe("scrolled_to_bottom", Boolean.FALSE);
                scrolledToBottom.booleanValue();
                return scrolledToBottom;
        }
    }
}
