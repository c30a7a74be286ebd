/*
 * Defers passing one conversation to a single-argument callback. Both switch branches make the
 * same call, so every type value gives the same result.
 */
package chat.compose.ui;

import com.syrino.android.features.chat.data.Conversation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConversationInvokeAction implements Function0 {

    public final int type;
    /**
     * Called once per invoke with the captured conversation; its return value is dropped and Unit
     * is returned.
     */
    public final Function1 callback;
    public final Conversation conversation;

    public ConversationInvokeAction(Function1 function, Conversation conversation, int type) {
        this.type = type;
        this.callback = function;
        this.conversation = conversation;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                this.callback.invoke(this.conversation);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.conversation);
                return Unit.INSTANCE;
        }
    }
}
