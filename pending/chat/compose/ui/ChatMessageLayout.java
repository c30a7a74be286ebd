/*
 * Draws the body of one chat message: an optional separator line above, the message content with
 * its two actions and interaction source, a theme spacer, the replies bar, and an optional
 * separator line below. The model only decides the separators, while every child call receives the
 * captured scope. When the flags and composer allow skipping, the whole body is skipped.
 */
package chat.compose.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.theme.MNTheme;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl;
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition;
import com.syrino.android.features.chat.compose.models.ChatMessageModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatMessageLayout implements Function2 {

    /**
     * Read only for its separator flag and position; the content and replies bar are given the
     * scope, not the model.
     */
    public final ChatMessageModel model;
    public final ChatMessageScopeImpl scope;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final MutableInteractionSource interactionSource;

    public ChatMessageLayout(ChatMessageModel chatMessageModel, ChatMessageScopeImpl chatMessageScopeImpl, Function0 onFirstAction, Function0 onSecondAction, MutableInteractionSource mutableInteractionSource) {
        this.model = chatMessageModel;
        this.scope = chatMessageScopeImpl;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.interactionSource = mutableInteractionSource;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        int intValue = ((Number) p2).intValue();
        // The body is skipped only when the low two bits of the flags equal 2 and the composer is
        // skipping. Example: flags 6 gives 6 & 3 = 2, so a skipping composer jumps to the group
        // end; flags 7 gives 3 and always runs the body.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            // Tracing starts only while a Compose trace is running, and the end call below uses
            // the same check so start and end stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-700824467, intValue, -1, "com.syrino.android.features.chat" + ".compose.ChatMessageComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatMessageComponent.kt:144)");
            }
            // The top separator sits in its own replace group so it can appear or vanish as the
            // flag or position changes. The group is ended outside the if so it closes on every
            // path.
            composer.startReplaceGroup(-503106669);
            ChatMessageModel model = this.model;
            if (model.getHasLineSeparator()) {
                ChatLineSeparatorPosition chatLineSeparatorPosition = model.getLineSeparatorPosition();

                if (chatLineSeparatorPosition == ChatLineSeparatorPosition.TOP_INSIDE) {
                    ChatMessageScopeImpl scope = this.scope;

                    ChatMessageComponentKt.ChatMessageLineSeparator(scope, null, composer, 0, 1);
                }
            }

            composer.endReplaceGroup();
            Function0 onFirstAction = this.onFirstAction;
            Function0 onSecondAction = this.onSecondAction;
            MutableInteractionSource interactionSource = this.interactionSource;

            ChatMessageScopeImpl scope = this.scope;

            ChatMessageComponentKt.ChatMessageContent(scope, onFirstAction, onSecondAction, interactionSource, composer, 0);
            // The gap between content and replies bar is the theme's spacing100 value, used as a
            // fixed height.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion_3, MNTheme.INSTANCE.getSpaces(composer, 6).getSpacing100_D9Ej5fM()), composer, 0);
            ChatMessageComponentKt.ChatRepliesBar(scope, composer, 0);

            // This needs both the flag and BOTTOM_INSIDE. A single position value means a message
            // draws at most one of the two inside separators.
            if ((model.getHasLineSeparator()) && (model.getLineSeparatorPosition() == ChatLineSeparatorPosition.BOTTOM_INSIDE)) {
                ChatMessageComponentKt.ChatMessageLineSeparator(scope, null, composer, 0, 1);
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }

        Unit unit = Unit.INSTANCE;

        return unit;
    }
}
