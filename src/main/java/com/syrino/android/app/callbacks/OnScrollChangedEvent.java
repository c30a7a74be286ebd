package com.syrino.android.app.callbacks;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * A scroll changed event on a view.
 */
public class OnScrollChangedEvent {

    /**
     * Carries no data; each scroll change emits a new, empty event.
     */
    @CheckResult
    @NonNull
    public static OnScrollChangedEvent create() {
        return new OnScrollChangedEvent();
    }

}
