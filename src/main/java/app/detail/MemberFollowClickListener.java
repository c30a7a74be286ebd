/*
 * Handles clicks on a member attribution card: type 0 toggles following the card's member, and any
 * other type opens a pair conversation with that member. The toggle uses the component's
 * followInProgress flag to gate requests, updates the model and redraws before the network call,
 * then picks follow or unfollow from the user's follow state. Either result of the request reaches
 * onFollowRequestComplete through MemberFollowAction or MemberFollowConsumer.
 */
package app.detail;

import android.view.View;

import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment;
import com.syrino.android.features.detail.components.MemberAttributionCardComponent;
import com.syrino.android.features.detail.components.MemberAttributionCardModel;

public final class MemberFollowClickListener implements View.OnClickListener {
    public final int type;
    public final MemberAttributionCardComponent component;

    public MemberFollowClickListener(MemberAttributionCardComponent memberAttributionCardComponent, int i) {
        this.type = i;
        this.component = memberAttributionCardComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MemberAttributionCardComponent component = this.component;
                // A tap while followInProgress is set is ignored, and this listener only ever sets
                // the flag, never clears it.
                if (!component.followInProgress) {
                    component.followInProgress = true;
                    User user = User.current();
                    MemberAttributionCardModel cardModel = component.cardModel;
                    // Show the toggled state right away, before the request completes
                    cardModel.setFollowing(!user.hasFollowedMember(cardModel.getMemberObject()));
                    component.renderAndPopulate();
                    MemberData memberObject = cardModel.getMemberObject();
                    // Branches on User.current()'s follow state rather than on the flag just
                    // written to the model: a member the user already follows is shown as not
                    // followed and unFollowUser is sent.
                    if (User.current().hasFollowedMember(memberObject)) {
                        NetworkPresenter.unFollowUser(FragmentNavigator.getCurrentFragment(), memberObject.id,
                                new MemberFollowAction(component, 0), new MemberFollowConsumer(component, 0));
                    } else {
                        NetworkPresenter.followUser(FragmentNavigator.getCurrentFragment(), memberObject.id,
                                new MemberFollowAction(component, 1), new MemberFollowConsumer(component, 1));
                    }
                }
                return;
            default:
                PairConversationDetailFragment.launchForMember(this.component.cardModel.getMemberObject());
                return;
        }
    }
}
