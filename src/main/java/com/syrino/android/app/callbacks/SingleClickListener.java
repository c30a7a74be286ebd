/*
 * Click times come from TimeKeeper's server time. The 800 ms window is measured from the last
 * accepted click only, because ignored clicks leave the stored time unchanged.
 */
package com.syrino.android.app.callbacks;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.syrino.android.app.time.TimeKeeper;

import timber.log.Timber;

/**
 * Generic onClickListener wrapper,
 * which allows only one click in a short period of time (800 milliseconds).
 */
public class SingleClickListener
        implements View.OnClickListener {
    public final OnClickListener clickListener;
    /**
     * 0 means no click accepted yet, so the first click always passes.
     */
    public long lastClickTime;

    public SingleClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        long nowTimestamp = TimeKeeper.getInstance().getServerTimeMillis();
        // && binds tighter than ||, so a null listener always drops the click. Math.abs also drops
        // clicks when the clock has moved back. Example: with the last click at 10000, a click at
        // 10500 (gap 500) is dropped and one at 10800 is accepted.
        if (lastClickTime > 0 && Math.abs(nowTimestamp - lastClickTime) < 800 || clickListener == null) {
            Timber.d("Ignored click for text '%s' with listener %s, has been handled %s milliseconds ago at timestamp %s",
                    (view instanceof TextView) ? ((TextView) view).getText() : "[not a TextView]",
                    clickListener,
                    Math.abs(nowTimestamp - lastClickTime),
                    lastClickTime);
            return;
        }
        // The time is stored before the delegate runs, so it is recorded even if the delegate
        // throws.
        lastClickTime = nowTimestamp;
        clickListener.onClick(view);
    }

    /**
     * Lets callers move the start of the window; passing 0 lets the next click through.
     */
    public void setLastResponseTime(long lastResponseTime) {
        this.lastClickTime = lastResponseTime;
    }
}
