/*
 * Defers a call to a single-argument callback with data from one conversation, chosen by type.
 * Type 0 passes the id of the message data's user and 2 passes the conversation id. Type 1 or any
 * other value passes the conversation itself.
 */
package chat.compose.ui;

import com.syrino.android.features.chat.data.Conversation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConversationCallback implements Function0 {

    public final int type;
    public final Function1 callback;
    public final Conversation conversation;

    public ConversationCallback(Function1 function, Conversation conversation, int type) {
        this.type = type;
        this.callback = function;
        this.conversation = conversation;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // This reads through getMessageData().user, so missing message data or a missing
                // user throws NullPointerException.
                this.callback.invoke(this.conversation.getMessageData().user.id);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.conversation);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.conversation.getId());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.conversation);
                return Unit.INSTANCE;
        }
    }
}
