/*
 * Click handler for the logs screen that changes the adapter's text size in one direction fixed at
 * construction: mode 0 lowers the size, and any other mode raises it.
 */
package app.bugreport;

import android.view.View;

import com.syrino.android.features.debug.bugreporter.screens.LogsFragment;

public final class LogsTextSizeListener implements View.OnClickListener {
    public final int mode;
    public final LogsFragment.LogsAdapter adapter;

    public LogsTextSizeListener(LogsFragment.LogsAdapter logsAdapter, int initialCapacity) {
        this.mode = initialCapacity;
        this.adapter = logsAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The second constructor argument becomes the mode despite its name. A mode of 0 falls
        // through past the switch to lowerTextSize.
        switch (this.mode) {
            default: {
                LogsFragment.LogsAdapter logsAdapter = this.adapter;
                logsAdapter.increaseTextSize();
                return;
            }
            case 0: 
        }
        LogsFragment.LogsAdapter logsAdapter = this.adapter;
        logsAdapter.lowerTextSize();
    }
}
