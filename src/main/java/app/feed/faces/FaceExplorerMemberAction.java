/*
 * Serializable action that either updates the face explorer's action button for a member or
 * selects that member on the first avatar and stops autoplay. variant chooses the body: 0 and 1
 * both refresh the button against the currently selected avatar, and any other value selects.
 */
package app.feed.faces;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent;
import com.syrino.android.models.utils.SharedPrefUtil;
import com.syrino.android.ui.views.AsyncCircularImageView;

import java.io.Serializable;

/**
 * Serializable action for the face explorer; variants 0 and 1 run the same body.
 */
public final class FaceExplorerMemberAction implements MNAction, Serializable {
    // Selects which of the merged actions runs
    public final int variant;
    /**
     * Face explorer whose avatars and action button this action changes.
     */
    public final FaceExplorerComponent component;
    /**
     * Member shown on the button or selected on the avatar.
     */
    public final MemberData member;

    /**
     * The variant comes last as i, after the component and the member data.
     */
    public FaceExplorerMemberAction(FaceExplorerComponent component, MemberData data, int i) {
        variant = i;
        this.component = component;
        member = data;
    }

    @Override
    public final void runThrows() {
        MemberData member = this.member;
        FaceExplorerComponent component = this.component;
        switch (variant) {
            case 0:
                {
                    AsyncCircularImageView selectedAvatar = component.getSelectedAvatar();
                    // The selected avatar view may not exist yet, in which case the update is
                    // skipped rather than failing.
                    if (selectedAvatar != null) {
                        component.updateActionButton(member, selectedAvatar);
                    }
                    return;
                }
            case 1:
                {
                    AsyncCircularImageView selectedAvatar = component.getSelectedAvatar();
                    if (selectedAvatar != null) {
                        component.updateActionButton(member, selectedAvatar);
                    }
                    return;
                }
            // Any variant besides 0 and 1, e.g. 2, lands here.
            default:
                // Selects the first avatar view, which assumes avatarViews is non-empty; after
                // that it turns off face explorer autoplay so it does not resume.
                component.selectAvatar(member, component.getAvatarViews().get(0));
                // Written to shared preferences on every run of this branch, so autoplay stays off
                // in later sessions as well.
                SharedPrefUtil.putBoolean("pref_autoplay_faceexplorer", false);
                return;
        }
    }
}
