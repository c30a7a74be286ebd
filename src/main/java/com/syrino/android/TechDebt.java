package com.syrino.android;

import android.content.Context;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.syrino.android.contexts.MBApplication;

/**
 * Resources read through the application context, for code that has no context of its own.
 * Strings come out in the application's configuration, not in a screen's.
 */
public final class TechDebt {

    private TechDebt() {
    }

    public static Context getContext() {
        // The application context carries no screen theme or screen-level configuration override.
        return MBApplication.getContext();
    }

    public static String resolveString(@StringRes int stringResId, Object... arguments) {
        // The arguments fill the string's format placeholders.
        return getContext().getString(stringResId, arguments);
    }

    public static String resolvePluralString(@PluralsRes int pluralResId, int quantity, Object... arguments) {
        // quantity only picks the plural form; pass the number in arguments too if the text shows
        // it.
        return getContext().getResources().getQuantityString(pluralResId, quantity, arguments);
    }
}
