/*
 * Completes a follow or unfollow request for a MemberAttributionCardComponent as an MNAction.
 * MemberFollowClickListener passes type 0 with unfollow and type 1 with follow, but both cases
 * call onFollowRequestComplete, so the type does not change the outcome.
 */
package app.detail;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.detail.components.MemberAttributionCardComponent;

import java.io.Serializable;

public final class MemberFollowAction implements MNAction, Serializable {
    public final int type;
    public final MemberAttributionCardComponent component;

    public MemberFollowAction(MemberAttributionCardComponent memberAttributionCardComponent, int i) {
        this.type = i;
        this.component = memberAttributionCardComponent;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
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
