/*
 * Receives the result of a follow or unfollow request for a MemberAttributionCardComponent as an
 * MNConsumer, ignoring the object passed in. Types 0 and 1 come from the unfollow and follow calls
 * in MemberFollowClickListener, yet every case calls onFollowRequestComplete.
 */
package app.detail;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.detail.components.MemberAttributionCardComponent;

import java.io.Serializable;

public final class MemberFollowConsumer implements MNConsumer, Serializable {
    public final int type;
    public final MemberAttributionCardComponent component;

    public MemberFollowConsumer(MemberAttributionCardComponent memberAttributionCardComponent, int i) {
        this.type = i;
        this.component = memberAttributionCardComponent;
    }

    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(Object obj) {
        switch (this.type) {
            case 0:
                this.component.onFollowRequestComplete();
                return;
            default:
                this.component.onFollowRequestComplete();
                return;
        }
    }
}
