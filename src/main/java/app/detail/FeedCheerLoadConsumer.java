/*
 * Receives the outcome of a cheer page fetch started by FeedCheerAdapterClickListener and releases
 * the component's isBusy flag. Type 0 first tells the component's cheerAdapter that its data
 * changed, so newly loaded cheers appear; any other type only clears the flag. The received object
 * is not used.
 */
package app.detail;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

import java.io.Serializable;

public final class FeedCheerLoadConsumer implements MNConsumer, Serializable {
    public final int type;
    public final LegacyCheerBarComponent.FeedCheerAdapter adapter;

    public FeedCheerLoadConsumer(LegacyCheerBarComponent.FeedCheerAdapter feedCheerAdapter, int i) {
        this.type = i;
        this.adapter = feedCheerAdapter;
    }

    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(Object obj) {
        switch (this.type) {
            case 0:
                LegacyCheerBarComponent component = this.adapter.this$0;
                component.cheerAdapter.notifyDataSetChanged();
                component.isBusy = false;
                return;
            default:
                this.adapter.this$0.isBusy = false;
                return;
        }
    }
}
