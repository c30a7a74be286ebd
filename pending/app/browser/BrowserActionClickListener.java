/*
 * Runs the action of a tapped Browser Actions menu item, then shrinks the menu dialog. The item
 * list is fixed at construction. The public dialog field must be assigned before the first click,
 * because onItemClick calls it after sending the intent.
 */
package app.browser;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.browser.browseractions.BrowserActionItem;

import java.util.List;

/**
 * A click listener for BrowserActions
 */
public final class BrowserActionClickListener implements AdapterView.OnItemClickListener {
    public final List<BrowserActionItem> items;
    public BrowserActionsMenuDialog dialog;

    public BrowserActionClickListener(final Context context, final Uri uri, final List<BrowserActionItem> items) {
        this.items = items;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // position indexes straight into items, so the list must be in the same order as the
        // adapter's rows.
        final PendingIntent pendingIntent = items.get(position).getAction();
        try {
            pendingIntent.send();
            // Reached only when send succeeds; a cancelled intent is logged and leaves the dialog
            // open.
            dialog.animateVisibility(false);
        } catch (PendingIntent.CanceledException e) {
            Log.e("BrowserActionskMenuUi", "Failed to send custom item action", e);
        }
    }
}
