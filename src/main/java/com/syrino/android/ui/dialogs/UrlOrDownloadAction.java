/*
 * Action bound to a URL, where index picks the behaviour. Index 0 builds download AssetData for
 * the URL and passes it to AssetHandler.downloadFileInBackground; every other index passes the URL
 * to UrlUtil.handleUrl.
 */
package com.syrino.android.ui.dialogs;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.features.media.AssetHandler;
import com.syrino.android.models.utils.UrlUtil;

import java.io.Serializable;

public final class UrlOrDownloadAction implements MNAction, Serializable {
    public final int index;
    public final String url;

    public UrlOrDownloadAction(String url, int index) {
        this.index = index;
        this.url = url;
    }

    @Override
    public final void runThrows() {
        String str = this.url;
        switch (this.index) {
            case 0:
                AssetData data = AssetData.Companion.createForDownload(str);
                AssetHandler.downloadFileInBackground(data);
                return;
            // Covers every index other than 0, negatives included.
            default:
                UrlUtil.handleUrl(str);
                return;
        }
    }
}
