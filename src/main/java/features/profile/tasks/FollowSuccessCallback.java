/*
 * Updates the profile after a follow request succeeds (type 0) or an unfollow succeeds (any other
 * type). It adjusts the person's follower count locally by one and swaps the follow button to a
 * state whose click action is a FollowStateAction. A follow also shows a success toast with the
 * person's first name, while an unfollow shows none.
 */
package features.profile.tasks;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel;
import com.syrino.android.models.utils.ToastUtil;

import java.io.Serializable;

import timber.log.Timber;

/**
 * This is the action to take upon successfully following or un-following another Person.
 */
public final class FollowSuccessCallback implements MNAction, Serializable
{
    public final int type;
    public final Person person;
    public final ProfileFragmentModel model;

    public FollowSuccessCallback(int type, Person person, ProfileFragmentModel model)
    {
        this.type = type;
        this.person = person;
        this.model = model;
    }

    @Override
    public final void runThrows()
    {
        switch (type)
        {
            case 0:
                Timber.d("Successfully followed user " + person.getId());
                person.setFollowers(person.getFollowers() + 1);
                model.setFollowButtonState(new FollowButtonState.Following(
                        new FollowStateAction(1, person, model)));

                ToastUtil.Companion.showSuccess(MNString.Companion.fromStringRes(
                        R.string.feature_profile_person_follow_follow_success_message,
                        person.getFirstName()));
                break;

            default:
                Timber.d("Successfully un-followed user " + person.getId());
                person.setFollowers(person.getFollowers() - 1);
                model.setFollowButtonState(new FollowButtonState.NotFollowing(
                        new FollowStateAction(10, person, model)));
        }
    }
}
