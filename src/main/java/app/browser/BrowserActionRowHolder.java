package app.browser;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The class to provide View Holder for each row in the Browser Actions context menu.
 */
public final class BrowserActionRowHolder {
    /**
     * Filled once per inflated row and kept in the row's tag for reuse.
     */
    public ImageView icon;
    public TextView title;
}
