/*
 * Feeds BrowserActionItem rows to a list view for the Browser Actions menu. Each new row is
 * inflated once, and its icon and title views are cached in a BrowserActionRowHolder stored as the
 * row's tag. getView rebinds those cached views whenever a row is reused.
 */
package app.browser;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.browser.R;
import androidx.browser.browseractions.BrowserActionItem;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

/**
 * An {@link BaseAdapter} for use with the Browser Actions context menu.
 */
public final class BrowserActionsAdapter extends BaseAdapter {
    public final List<BrowserActionItem> items;
    public final Context context;

    public BrowserActionsAdapter(Context context, List<BrowserActionItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        BrowserActionItem item = items.get(position);
        BrowserActionRowHolder holder;
        if (row == null) {
            // Inflating with a null parent skips attaching the row; the list view attaches
            // whatever getView returns.
            row = LayoutInflater.from(context).inflate(R.layout.browser_actions_context_menu_row, null);
            holder = new BrowserActionRowHolder();
            holder.icon = row.findViewById(R.id.browser_actions_menu_item_icon);
            holder.title = row.findViewById(R.id.browser_actions_menu_item_text);
            row.setTag(holder);
        } else {
            // A recycled row is expected to carry the holder tagged in the branch above.
            holder = (BrowserActionRowHolder) row.getTag();
        }

        holder.title.setText(item.getTitle());

        // Resources.ID_NULL (0) marks an item without an icon. The drawable is cleared in that
        // case so a reused row does not keep the previous item's icon.
        if (item.getIconId() != Resources.ID_NULL) {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), item.getIconId(), null);
            holder.icon.setImageDrawable(icon);
        } else {
            holder.icon.setImageDrawable(null);
        }

        return row;
    }
}
