/*
 * Loads missing profile-edit data, then hands control back to the model. invoke queues up to two
 * fetch tasks on a new ParallelExecutor: personal links, and custom fields. It then runs the
 * executor with MultiplexedAction(model, state, 17) for success and a ProfileEditErrorConsumer for
 * errors. execute is called even when neither condition holds and no task was added.
 */
package features.profile.tasks;

import androidx.compose.runtime.MutableState;

import feed.callbacks.ConversationActionConsumer;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.data.models.User;
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.ScrollTargetState;
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel;
import com.syrino.android.presenters.utils.ParallelExecutor;
import app.dispatch8.MultiplexedAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fetches personal links and custom fields when forced or not yet loaded, then continues
 * with the profile edit model.
 */
public final class ActionInvoker implements Function0<Unit>
{
    public final boolean forceRefresh;
    public final ProfileEditFragmentModel model;
    public final MutableState<ScrollTargetState> state;
    public final ProfileEditScrollTarget scrollTarget;

    public ActionInvoker(
            boolean forceRefresh,
            ProfileEditFragmentModel model,
            MutableState<ScrollTargetState> state,
            ProfileEditScrollTarget scrollTarget)
    {
        this.forceRefresh = forceRefresh;
        this.model = model;
        this.state = state;
        this.scrollTarget = scrollTarget;
    }

    @Override
    public final Unit invoke()
    {
        // The field is copied once so both checks and the error consumer see the same value.
        boolean forceRefresh = this.forceRefresh;

        ParallelExecutor executor = new ParallelExecutor();

        // Personal links are fetched when a refresh is forced or the current user's flag says they
        // were never fetched.
        if (forceRefresh || !User.Companion.current().getHasFetchedPersonalLinks())
        {
            executor.addTask(new ParallelExecutor.ParallelTask(
                    "Fetch personal links",
                    true,
                    (MNBiConsumer) new ConversationActionConsumer(19)));
        }

        // An empty list stands for not loaded here, so a user who really has no custom fields gets
        // the fetch queued on every call.
        boolean noCustomFields = User.Companion.current().getCustomFields().getItems().isEmpty();
        if (forceRefresh || noCustomFields)
        {
            executor.addTask(new ParallelExecutor.ParallelTask(
                    "Fetch Custom Fields",
                    true,
                    (MNBiConsumer) new ConversationActionConsumer(20))
            );
        }

        // The scroll state goes only to the success action, while forceRefresh and scrollTarget go
        // only to the error consumer.
        executor.execute(
                new MultiplexedAction(model, state, 17),
                new ProfileEditErrorConsumer(model, forceRefresh, scrollTarget, 0));
        return Unit.INSTANCE;
    }
}
