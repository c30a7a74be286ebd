/*
 * Completion action for DiscoveryMembersAdapter work. Both types close the loading dialog and then
 * rebind every row of the adapter, so the type value changes nothing.
 */
package discovery;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

public final class MembersAdapterAction implements MNAction, Serializable {
    public final int type;
    public final DiscoveryMembersAdapter adapter;

    public MembersAdapterAction(int type, MemberData memberData, DiscoveryMembersAdapter discoveryMembersAdapter) {
        this.type = type;
        this.adapter = discoveryMembersAdapter;
    }

    @Override
    public final void runThrows() {
        switch (this.type) {
            case 0:
                DiscoveryMembersAdapter discoveryMembersAdapter = this.adapter;
                // getClass serves only as a null check, so a null adapter throws before the dialog
                // is closed.
                discoveryMembersAdapter.getClass();
                LoadingDialog.close();
                // Rebinding runs after the dialog closes, so the list shows the updated member
                // data.
                discoveryMembersAdapter.notifyDataSetChanged();
                return;
            default:
                DiscoveryMembersAdapter discoveryMembersAdapter2 = this.adapter;
                discoveryMembersAdapter2.getClass();
                LoadingDialog.close();
                discoveryMembersAdapter2.notifyDataSetChanged();
                return;
        }
    }
}
