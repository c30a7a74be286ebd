/*
 * Action bound to a DiscoveryCardAdapter.BundleViewHolder. Every type, whether 0, 1, 2 or any
 * other value, ends in the same static onActionComplete call, so the int type only chooses among
 * identical branches.
 */
package discovery;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;

import java.io.Serializable;

public final class BundleViewHolderAction implements MNAction, Serializable {
    public final int type;
    public final DiscoveryCardAdapter.BundleViewHolder holder;

    public BundleViewHolderAction(DiscoveryCardAdapter.BundleViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void runThrows() {
        DiscoveryCardAdapter.BundleViewHolder holder = this.holder;
        // Copied to a local so that each branch dereferences the same holder.
        switch (this.type) {
            case 0:
                // getClass is called only for its null check: a null holder throws
                // NullPointerException before onActionComplete runs.
                holder.getClass();
                DiscoveryCardAdapter.BundleViewHolder.onActionComplete();
                return;
            case 1:
                holder.getClass();
                DiscoveryCardAdapter.BundleViewHolder.onActionComplete();
                return;
            case 2:
                holder.getClass();
                DiscoveryCardAdapter.BundleViewHolder.onActionComplete();
                return;
            default:
                holder.getClass();
                DiscoveryCardAdapter.BundleViewHolder.onActionComplete();
                return;
        }
    }
}
