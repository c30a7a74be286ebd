/*
 * Wraps a Runnable together with an index fixed at construction, and run() picks its behaviour by
 * that index, so one class serves several call sites.
 */
package com.syrino.android.ui.fragments;

import com.pusher.client.util.Factory;

public final class RunnableAdapter implements Runnable {
    public final int index;
    public final Runnable runnable;

    public RunnableAdapter(Runnable runnable, int i) {
        this.index = i;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Runnable runnable = this.runnable;
        // Index 0 runs the wrapped runnable directly and does nothing when it is null; every other
        // index passes it to Factory.a instead.
        switch (this.index) {
            case 0:
                MBFragment.Companion companion = MBFragment.Companion;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                Factory.a(runnable);
                return;
        }
    }
}
