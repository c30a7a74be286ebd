/*
 * Maps an int type to one follow-related call on ProfileFragmentModel for the given person. Types
 * 0, 5 and 6, and any unmatched value such as 10, call followPerson. Types 1, 4, 7 and 9 call
 * confirmUnfollow. Types 2 and 3 load similarities and supplemental data. Type 8 unfollows at once
 * through the network layer.
 */
package features.profile.tasks;

import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Follow-related actions on a Person, selected by type.
 */
public final class FollowStateAction implements Function0<Unit>
{
    public final int type;
    public final ProfileFragmentModel model;
    public final Person person;

    public FollowStateAction(int type, Person person, ProfileFragmentModel model)
    {
        this.type = type;
        this.model = model;
        this.person = person;
    }

    @Override
    public final Unit invoke()
    {
        switch (type)
        {
            case 0:
                model.followPerson(person);
                break;

            case 1:
                model.confirmUnfollow(person);
                break;

            case 2:
                model.loadSimilarities(person);
                break;

            case 3:
                model.loadSupplementalData(person);
                break;

            case 4:
                model.confirmUnfollow(person);
                break;

            case 5:
                model.followPerson(person);
                break;

            case 6:
                model.followPerson(person);
                break;

            case 7:
                model.confirmUnfollow(person);
                break;

            case 8:
                // The button shows Loading before the request is sent, so it stays in that state
                // until a callback replaces it.
                model.setFollowButtonState(FollowButtonState.Loading.INSTANCE);

                NetworkPresenter.unFollowUser(null,
                        person.getId(),
                        new FollowSuccessCallback(1, person, model),
                        new ProfileFollowErrorConsumer(3, person, model));
                break;

            case 9:
                model.confirmUnfollow(person);
                break;

            default:
                // Reached for every type outside 0 to 9, such as the 10 that FollowSuccessCallback
                // uses for its NotFollowing button.
                model.followPerson(person);
        }
        return Unit.INSTANCE;
    }
}
