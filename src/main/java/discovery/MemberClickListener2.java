/*
 * Click listener for three kinds of view, chosen by type. Type 0 handles a member tile in
 * DiscoveryMembersAdapter: a tap moves the selection to that tile, and a tap on the tile that is
 * already selected opens that member's profile. Type 1 looks up an MNAdapter item by position and
 * passes it to a consumer. Any other type forwards a tap on an IconGroupComponent to its tap
 * consumer. In the general constructor, the adapter and member fields hold different classes for
 * each type.
 */
package discovery;

import android.view.View;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.json.PersonTinyData;
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.ui.adapters.MNAdapter;
import com.syrino.android.ui.components.IconGroupComponent;

import timber.log.Timber;

public final class MemberClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object adapter;
    public final int position;
    public final Object member;

    /**
     * This constructor fixes type 0, so adapter is a DiscoveryMembersAdapter and member is a
     * MemberData.
     */
    public MemberClickListener2(int position, MemberData member, DiscoveryMembersAdapter adapter) {
        this.type = 0;
        this.adapter = adapter;
        this.position = position;
        this.member = member;
    }

    /**
     * For type 1, adapter must be an MNConsumer and member an MNAdapter. For other types other
     * than 0, adapter is an IconGroupComponent and member an Integer.
     */
    public MemberClickListener2(Object adapter, Object member, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DiscoveryMembersAdapter discoveryMembersAdapter = (DiscoveryMembersAdapter) this.adapter;
                int selectedPosition = discoveryMembersAdapter.selectedPosition;
                int position = this.position;
                // A tap on the already selected member opens the profile, otherwise it selects the member
                if (selectedPosition == position) {
                    Object[] objArr = new Object[1];
                    PersonTinyData data = (MemberData) this.member;
                    objArr[0] = data.id;
                    Timber.d("Launching Member Profile %s", objArr);
                    FragmentNavigator.showFragment(ProfileFragment.createForUser(data.id));
                    return;
                }
                // Example: with selectedPosition 1, a tap at position 3 sets it to 3 and rebinds
                // every row so both tiles redraw; a second tap at 3 opens the profile.
                discoveryMembersAdapter.selectedPosition = position;
                discoveryMembersAdapter.notifyDataSetChanged();
                return;
            case 1:
                MNAdapter mNAdapter = (MNAdapter) this.member;
                // getItemIndex maps the clicked position to an index into items before the lookup.
                Object item = mNAdapter.items.get(mNAdapter.getItemIndex(this.position));
                ((MNConsumer) this.adapter).accept(item);
                return;
            default:
                IconGroupComponent iconGroupComponent = (IconGroupComponent) this.adapter;
                // Nothing is sent when no consumer is set or the tap view is disabled.
                if (iconGroupComponent.tapConsumer == null || !iconGroupComponent.tapView.isEnabled()) {
                    return;
                }
                MNTriConsumer mNTriConsumer = iconGroupComponent.tapConsumer;
                Integer num = this.position;
                // The consumer receives the component, then the Integer held in member, then the
                // boxed position.
                mNTriConsumer.accept(iconGroupComponent, (Integer) this.member, num);
                return;
        }
    }
}
