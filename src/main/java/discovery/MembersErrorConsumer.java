/*
 * Error handler for DiscoveryMembersAdapter commands. It casts the value to CommandError, logs its
 * message at debug level and closes the loading dialog, with identical behaviour for every type.
 */
package discovery;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import timber.log.Timber;

public final class MembersErrorConsumer implements MNConsumer, Serializable {
    public final int type;
    public final DiscoveryMembersAdapter adapter;

    public MembersErrorConsumer(DiscoveryMembersAdapter discoveryMembersAdapter, int i) {
        this.type = i;
        this.adapter = discoveryMembersAdapter;
    }

    @Override
    public final void acceptThrows(Object obj) {
        // The cast comes before the switch, so a value that is not a CommandError throws
        // ClassCastException whatever the type.
        CommandError commandError = (CommandError) obj;
        switch (this.type) {
            case 0:
                // getClass serves only as a null check on the adapter.
                this.adapter.getClass();
                // The error message is the whole log text, and no format arguments are given.
                Timber.d(commandError.getMessage(), new Object[0]);
                LoadingDialog.close();
                return;
            default:
                this.adapter.getClass();
                Timber.d(commandError.getMessage(), new Object[0]);
                LoadingDialog.close();
                return;
        }
    }
}
