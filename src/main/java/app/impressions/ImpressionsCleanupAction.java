/*
 * Removes a batch of entries from an ImpressionsTracker when run as an MNAction. The raw keys list
 * is cast according to type: type 0 reads it as Long card ids removed from cardImpressions, and
 * any other type reads it as String keys removed from adImpressions.
 */
package app.impressions;

import com.syrino.android.app.analytics.ImpressionsTracker;
import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;
import java.util.ArrayList;

public final class ImpressionsCleanupAction implements MNAction, Serializable {
    public final int type;
    /**
     * Untyped list whose element type must match the type given; a mismatch throws
     * ClassCastException when the loop reads an element.
     */
    public final ArrayList keys;
    public final ImpressionsTracker tracker;

    public ImpressionsCleanupAction(ImpressionsTracker impressionsTracker, ArrayList arrayList, int i) {
        this.type = i;
        this.tracker = impressionsTracker;
        this.keys = arrayList;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.type) {
            case 0:
                // Card impressions are keyed by id
                for (Long cardId : (ArrayList<Long>) this.keys) {
                    this.tracker.cardImpressions.remove(cardId);
                }
                return;
            default:
                // Ad impressions are keyed by string
                for (String adKey : (ArrayList<String>) this.keys) {
                    this.tracker.adImpressions.remove(adKey);
                }
                return;
        }
    }
}
