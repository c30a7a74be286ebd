/*
 * Updates a boolean MutableState in one of four ways chosen by kind. Kind 0 and the default case
 * set it to true and then start a refresh, of notifications or of conversations, passing the same
 * state to a new StateUpdateCallback. Kinds 1 and 2 only set it to true or false.
 */
package notifications.compose;

import androidx.compose.runtime.MutableState;

import com.syrino.android.features.chat.data.Conversations;
import com.syrino.android.features.notifications.NotificationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagUpdateAction implements Function0 {
    // selects which update is applied to the state
    public final int kind;

    public final MutableState state;

    public FlagUpdateAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.state;
                // The state already holds true when refresh is called, and the callback is built
                // around that same state with kind 0.
                mutableState.setValue(Boolean.TRUE);
                NotificationManager.refresh(new StateUpdateCallback(mutableState, 0));
                return Unit.INSTANCE;
            case 1:
                Boolean bool = Boolean.TRUE;
                this.state.setValue(bool);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                MutableState mutableState2 = this.state;
                mutableState2.setValue(Boolean.TRUE);
                // This callback uses kind 3 rather than 0, wrapping the same state object.
                Conversations.INSTANCE.refresh(new StateUpdateCallback(mutableState2, 3));
                return Unit.INSTANCE;
        }
    }
}
