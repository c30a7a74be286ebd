/*
 * Lazily computes invite-screen values from the fragment it holds. The index fixed at construction
 * decides whether invoke returns a Space object or a long id, so callers must know which index
 * they built.
 */
package invite;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.features.invite.screens.InviteFragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the invite's space (index 0, falling back to the current network)
 * or the "space" id argument (any other index).
 */
public final class InviteSpaceSupplier implements Function0 {
    public final int index;
    public final InviteFragment fragment;

    public InviteSpaceSupplier(InviteFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        InviteFragment inviteFragment;
        inviteFragment = this.fragment;
        switch (index) {
            case 0:
                Space space = OwnableSpace.Companion.get(inviteFragment.getSpaceId());
                // An invalid lookup result is treated like a missing one, so the network fallback
                // below covers both cases.
                if (!space.isValid()) {
                    space = null;
                }
                if (space != null) {
                    return space;
                }
                Network.Companion companion2 = Network.Companion;
                return companion2.current();
            default:
                // The default is the current network's id, so a missing "space" argument yields
                // that id. The value passes through Number to become a long.
                return ((Number) inviteFragment.getArgumentSafe("space", Network.Companion.current().getId())).longValue();
        }
    }
}
