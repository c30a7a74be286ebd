/*
 * Lazy supplier for one argument of a SmallDialogFragment, where index picks the key read through
 * getArgumentSafe with a default for when it is absent. Indices 0 to 5 read title, title style,
 * subtitle, subtitle justification, actions and gutter actions, and any other index reads
 * cancel_if_gutter_empty, which defaults to true.
 */
package com.syrino.android.ui.dialogs;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.TitleStyle;
import com.syrino.android.ui.fragments.MBFragment;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class SmallDialogArgumentGetter implements Function0 {
    public final int index;
    public final SmallDialogFragment fragment;

    public SmallDialogArgumentGetter(SmallDialogFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        MBFragment mBFragment = this.fragment;
        switch (this.index) {
            case 0:
                return (MNString) mBFragment.getArgumentSafe("title", MNString.EMPTY);
            case 1:
                return (TitleStyle) mBFragment.getArgumentSafe("title_style", TitleStyle.DEFAULT);
            case 2:
                return (MNString) mBFragment.getArgumentSafe("subtitle", MNString.EMPTY);
            case 3:
                // Justification defaults to 17 and is read as any Number, then returned as an
                // Integer through intValue(), so a stored Long or Short is narrowed.
                return Integer.valueOf(((Number) mBFragment.getArgumentSafe("subtitle_justify", 17)).intValue());
            case 4:
                // The empty default list is built on every call, even when the key is present.
                return (ArrayList) mBFragment.getArgumentSafe("actions", new ArrayList());
            case 5:
                return (ArrayList) mBFragment.getArgumentSafe("gutter_actions", new ArrayList());
            default:
                Boolean cancelIfGutterEmpty = (Boolean) mBFragment.getArgumentSafe("cancel_if_gutter_empty", Boolean.TRUE);
                cancelIfGutterEmpty.booleanValue();
                return cancelIfGutterEmpty;
        }
    }
}
