/*
 * Captures the arguments of either a chat message call or a title call and repeats that call when
 * invoked with a composer. The chat message constructor sets type to 0 and the title constructor
 * sets it to 1. The shared fields hold different kinds of value in each case. invoke switches on
 * type, casts the fields back to what that branch needs, and forwards the captured flags with the
 * lowest bit set plus the defaults mask.
 */
package chat.compose.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.models.ChatMessageModel;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ChatMessageContent implements Function2 {

    /**
     * 0 takes the message branch; the only other value the constructors set, 1, lands in default.
     */
    public final int type;
    public final Object model;
    public final Modifier modifier;
    public final PaddingValues paddingValues;
    /**
     * These three fields hold Function0 actions for a message and Function3 slots for a title, so
     * they are typed as the common Function.
     */
    public final Function firstAction;
    public final Function secondAction;
    public final Function thirdAction;
    /**
     * Holds a MutableInteractionSource for a message or a Function2 content lambda for a title.
     * Reading it as the wrong type throws ClassCastException.
     */
    public final Object interactionOrContent;
    public final int changed;
    public final int defaults;

    /**
     * Here padding comes after the three slots, matching the order TitleComponent takes them
     * rather than the field order.
     */
    public ChatMessageContent(TitleModel titleModel, Modifier modifier, Function3 leading, Function3 middle, Function3 trailing, PaddingValues paddingValues, Function2 content, int changed, int defaults) {
        this.type = 1;
        this.model = titleModel;
        this.modifier = modifier;
        this.firstAction = (Function) leading;
        this.secondAction = (Function) middle;
        this.thirdAction = trailing;
        this.paddingValues = paddingValues;
        this.interactionOrContent = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ChatMessageContent(ChatMessageModel chatMessageModel, Modifier modifier, PaddingValues paddingValues, Function0 onFirstAction, Function0 onSecondAction, Function0 onThirdAction, MutableInteractionSource mutableInteractionSource, int changed, int defaults) {
        this.type = 0;
        this.model = chatMessageModel;
        this.modifier = modifier;
        this.paddingValues = paddingValues;
        this.firstAction = onFirstAction;
        this.secondAction = onSecondAction;
        this.thirdAction = onThirdAction;
        this.interactionOrContent = mutableInteractionSource;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.type) {
            case 0:
                ((Integer) p2).intValue();
                ChatMessageModel message = (ChatMessageModel)this.model;
                Modifier modifier = this.modifier;
                PaddingValues paddingValues = this.paddingValues;
                Function0 onFirstAction = (Function0)this.firstAction;
                Function0 onSecondAction = (Function0)this.secondAction;
                Function0 onThirdAction = (Function0)this.thirdAction;
                MutableInteractionSource interactionSource = (MutableInteractionSource)this.interactionOrContent;

                Composer messageComposer = (Composer)p1;
                // The lowest bit is set before normalising, so changed 2 becomes 3.
                int messageFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int messageDefaults = this.defaults;

                ChatMessageComponentKt.ChatMessageComponent(message, modifier, paddingValues, onFirstAction, onSecondAction, onThirdAction, interactionSource, messageComposer, messageFlags, messageDefaults);
                return Unit.INSTANCE;
            default:
                ((Integer) p2).intValue();
                TitleModel titleModel = (TitleModel)this.model;
                Modifier modifier2 = this.modifier;
                Function3 onFirst = (Function3)this.firstAction;
                Function3 onSecond = (Function3)this.secondAction;
                Function3 onThird = (Function3)this.thirdAction;
                PaddingValues padding = this.paddingValues;
                Function2 content = (Function2)this.interactionOrContent;

                Composer titleComposer = (Composer)p1;
                int titleFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

                // The defaults mask comes straight from the field, unchanged, as in the message
                // branch.
                TitleComponentKt.TitleComponent(titleModel, modifier2, onFirst, onSecond, onThird, padding, content, titleComposer, titleFlags, this.defaults);

                return Unit.INSTANCE;
        }
    }
}
