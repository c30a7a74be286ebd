/*
 * Dismisses the chat reply prompt by setting the state to false, then records that coachmark key
 * as shown in CoachmarksModel.
 */
package chat.compose.ui;

import androidx.compose.runtime.MutableState;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.chat.compose.ChatConversationComponentKt;
import com.syrino.android.models.global.CoachmarksModel;

public final class CoachmarkDismissAction implements MNAction {

    public final MutableState state;

    public CoachmarkDismissAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final void runThrows() {
        this.state.setValue(false);
        CoachmarksModel.INSTANCE.markCoachmarkShown("pref_chat_reply_prompt_3");
    }
}
