/*
 * Compose content function for the conversation detail body. Given the composer and its changed
 * flags, it either skips or emits ConversationBodyScaffold with a remembered content lambda built
 * around the fragment. The fragment field is the only state, and it is handed to
 * ConversationBodyContent whenever that lambda is created.
 */
package com.syrino.android.features.chat.fragments;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable content for the conversation body: a transparent Scaffold that wraps
 * ConversationBodyContent.
 */
public final class ScaffoldedConversationBody implements Function2
{
    public final BaseConversationDetailFragment fragment;

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        Composer composer = (Composer)obj;
        // flag holds the caller's changed bits, and the skip test below reads only its low two
        // bits.
        int flag = ((Number)obj2).intValue();
        // Skips recomposition only when the changed bits say nothing changed and the composer
        // allows skipping.
        if ((flag & 3) == 2 && composer.getSkipping())
        {
            // skipToGroupEnd keeps what this group emitted last time without running the body
            // again.
            composer.skipToGroupEnd();
        }
        else
        {
            // Tracing calls come in pairs. The start here and the end below are both guarded by
            // the same test, so an event is never left open.
            if (ComposerKt.isTraceInProgress()) {
                // The content lambda passed below is remembered under a fixed key with tracking
                // on, so recompositions reuse it instead of building a new ConversationBodyContent
                // each time.
                ComposerKt.traceEventStart(1352332770, flag, -1, "com.syrino.android.features.chat.fragments.BaseConversationDetailFragment.onSetupBody.<anonymous>.<anonymous> (BaseConversationDetailFragment.kt:715)");
            }
            // Only the background colour, set to transparent, and the content lambda differ from
            // the defaults.
            ConversationBodyContentKt.ConversationBodyScaffold(
                    (Function3) ComposableLambdaKt.rememberComposableLambda(
                            -928516764,
                            true,
                            new ConversationBodyContent(this.fragment),
                            composer, 54
                    ),
                    composer, 0
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A composable function with no result still has to return Unit to meet the Function2
        // contract.
        return Unit.INSTANCE;
    }

    public ScaffoldedConversationBody(BaseConversationDetailFragment fragment)
    {
        this.fragment = fragment;
    }
}
