/*
 * Holds every argument of one ChatConversationComponent call and repeats that call each time it is
 * invoked with a composer. The model, layout values, list state, five single-argument callbacks
 * and the enabled flag pass through in captured order. The changed flags are adjusted and the
 * defaults mask is passed as is.
 */
package chat.compose.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.chat.compose.ChatConversationComponentKt;
import com.syrino.android.features.chat.compose.models.ChatConversationModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatConversationContent implements Function2 {

    public final ChatConversationModel model;
    public final Modifier modifier;
    public final PaddingValues paddingValues;
    public final LazyListState listState;
    public final Function1 onFirstAction;
    public final Function1 onSecondAction;
    public final Function1 onThirdAction;
    public final Function1 onFourthAction;
    public final Function1 onFifthAction;
    public final boolean enabled;
    /**
     * invoke ORs in the lowest bit before normalising, so 4 becomes 5 and an odd value stays
     * unchanged.
     */
    public final int changed;
    /**
     * Bitmask forwarded untouched as the last argument of the call.
     */
    public final int defaults;

    public ChatConversationContent(ChatConversationModel chatConversationModel, Modifier modifier, PaddingValues paddingValues, LazyListState lazyListState, Function1 onFirstAction, Function1 onSecondAction, Function1 onThirdAction, Function1 onFourthAction, Function1 onFifthAction, boolean enabled, int changed, int defaults) {
        this.model = chatConversationModel;
        this.modifier = modifier;
        this.paddingValues = paddingValues;
        this.listState = lazyListState;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.onFourthAction = onFourthAction;
        this.onFifthAction = onFifthAction;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int changed = this.changed;
        ((Integer) p2).intValue();
        Composer composer = (Composer)p1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int defaults = this.defaults;
        ChatConversationModel model = this.model;
        Modifier modifier = this.modifier;
        PaddingValues paddingValues = this.paddingValues;
        LazyListState listState = this.listState;
        Function1 onFirstAction = this.onFirstAction;
        Function1 onSecondAction = this.onSecondAction;
        Function1 onThirdAction = this.onThirdAction;
        Function1 onFourthAction = this.onFourthAction;
        Function1 onFifthAction = this.onFifthAction;
        boolean enabled = this.enabled;

        // Argument order must match ChatConversationComponent exactly. The five Function1
        // callbacks share a type, so a swap would still compile and run.
        ChatConversationComponentKt.ChatConversationComponent(model, modifier, paddingValues, listState, onFirstAction, onSecondAction, onThirdAction, onFourthAction, onFifthAction, enabled, composer, flags, defaults);

        return Unit.INSTANCE;
    }
}
