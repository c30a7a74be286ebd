/*
 * Click listener that opens something for the stored member, chosen by the variant given at
 * construction. Variant 0 logs and sends a NavigateToProfile command with the member id and the
 * default scroll target, and only for a member that is neither an invite placeholder nor empty.
 * Variant 1 does the same without those checks. Any other variant opens the pair conversation
 * detail screen for the member. The command carries empty callbacks, so nothing here reacts to its
 * outcome.
 */
package app.feed.faces;

import android.view.View;

import com.syrino.android.app.navigation.commands.NavigateToProfile;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment;
import com.syrino.android.features.content.shared.MemberListComponent;
import com.syrino.android.features.profile.constants.ProfileScrollTarget;
import com.syrino.android.utils.NavigationUtilsKt;

import kotlin.reflect.KProperty;

import timber.log.Timber;

public final class MemberClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs
    public final int variant;
    public final MemberData member;

    public MemberClickListener(MemberData data, int i) {
        variant = i;
        member = data;
    }

    @Override
    public final void onClick(View view) {
        MemberData member = this.member;
        switch (variant) {
            case 0:
                {
                    // A click on an invite placeholder or an empty member is ignored and nothing
                    // is logged.
                    if (!member.isInvitePlaceholder && member.isNotEmpty()) {
                        Timber.Forest.d("Launching Member Profile %s", Long.valueOf(member.id));
                        // The trailing parameters take NavigateToProfile's defaults.
                        NavigationUtilsKt.sendNavigationCommand(new NavigateToProfile(member.id, ProfileScrollTarget.DEFAULT, false, null,
                                () -> { }, error -> { }));
                    }
                    return;
                }
            case 1:
                {
                    Timber.Forest.d("Launching Member Profile %s", Long.valueOf(member.id));
                    NavigationUtilsKt.sendNavigationCommand(new NavigateToProfile(member.id, ProfileScrollTarget.DEFAULT, false, null,
                            () -> { }, error -> { }));
                    return;
                }
            default:
                {
                    PairConversationDetailFragment.Companion.launchForMember(member);
                    return;
                }
        }
    }
}
