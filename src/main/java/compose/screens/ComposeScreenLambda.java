/*
 * Composable content lambdas for BaseComposeFragment, each a Function2 taking a Composer and boxed
 * change flags. Variants 0 and 1 render the fragment's TitleComponentSlot. Any other variant
 * renders the fragment's Screen and passes a remembered variant-1 lambda as its title content
 * unless the fragment uses popup navigation. Every branch follows the same pattern: skip when
 * allowed, bracket the body with optional trace events, and return Unit.
 */
package compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.ui.fragments.compose.BaseComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenLambda implements Function2 {
    // Selects which composable slot this lambda renders
    public final int variant;
    public final BaseComposeFragment fragment;

    public ComposeScreenLambda(BaseComposeFragment baseComposeFragment, int n) {
        this.variant = n;
        this.fragment = baseComposeFragment;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0: {
                // The first argument must be the Composer and the second a Number carrying the
                // change flags; other types throw ClassCastException.
                Composer composer = (Composer)object;
                int n = ((Number)object2).intValue();
                // Skip when the composer reports nothing changed
                if ((n & 3) == 2 && composer.getSkipping()) {
                    // Skipping keeps the previously composed output for this group instead of
                    // running the body again; e.g. flags 2 give 2 & 3 = 2, so if the composer also
                    // reports skipping, nothing is recomposed.
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key and source label only identify this group in trace output; they
                        // do not affect what is drawn.
                        ComposerKt.traceEventStart(-1087241736, n, -1,
                                "com.syrino.android.ui.fragments.compose.BaseComposeFragment.onCreateView.<anonymous>.<anonymous> (BaseComposeFragment.kt:36)");
                    }
                    // Passing 0 as the change flags gives the slot no stability information, so it
                    // decides for itself whether to skip.
                    this.fragment.TitleComponentSlot(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // This trace key is the same number used as the remember key for the
                        // variant-1 lambda in the default branch.
                        ComposerKt.traceEventStart(123252835, n, -1,
                                "com.syrino.android.ui.fragments.compose.BaseComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (BaseComposeFragment.kt:48)");
                    }
                    this.fragment.TitleComponentSlot(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1319693024, n, -1,
                                "com.syrino.android.ui.fragments.compose.BaseComposeFragment.onCreateView.<anonymous>.<anonymous> (BaseComposeFragment.kt:43)");
                    }
                    // The replace group brackets the conditional remember, so a change in
                    // isPopupNavigation replaces this group's contents rather than leaving a stale
                    // remembered lambda in place.
                    composer.startReplaceGroup(2114000624);
                    BaseComposeFragment baseComposeFragment = this.fragment;
                    // Popup navigation shows no title slot
                    ComposableLambda lambda = baseComposeFragment.isPopupNavigation() ? null
                            : ComposableLambdaKt.rememberComposableLambda(123252835, true,
                            new ComposeScreenLambda(baseComposeFragment, 1), composer, 54);
                    composer.endReplaceGroup();
                    // With popup navigation the lambda is null, so Screen receives no title
                    // content.
                    baseComposeFragment.Screen((Function2)lambda, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
