/*
 * Reloads part of the profile for the model's current person: similarities for type 0 and
 * supplemental data for any other type. When the model has no person, it does nothing.
 */
package features.profile.tasks;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateReloadCallback implements Function0<Unit>
{
    public final int type;
    public final ProfileFragmentModel model;

    public StateReloadCallback(ProfileFragmentModel model, int type)
    {
        this.type = type;
        this.model = model;
    }

    @Override
    public final Unit invoke()
    {
        switch (type)
        {
            case 0:
                Person person = model.getPerson();
                // A null person means there is nothing to reload, so the call is skipped instead
                // of passing null to the model.
                if (person != null)
                {
                    model.loadSimilarities(person);
                }
                break;
            default:
                Person person2 = model.getPerson();
                if (person2 != null)
                {
                    model.loadSupplementalData(person2);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
