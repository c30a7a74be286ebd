/*
 * Wraps an optional composable content lambda and runs it under Compose's skip-and-trace protocol,
 * with one of four trace identities chosen by kind. Each branch reads the changed mask from the
 * second argument. If nothing changed and the composer allows skipping, the whole group is
 * skipped. Otherwise the content call runs, bracketed by traceEventStart and traceEventEnd when
 * tracing is on. The branches differ only in the key and location label given to traceEventStart.
 */
package notifications.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TracedContentLambda implements Function2 {
    // selects which screen's trace information is reported
    public final int kind;

    /**
     * May be null; the group is then still entered and traced, but no content is emitted.
     */
    public final Function2 content;

    public TracedContentLambda(int i, Function2 function2) {
        this.kind = i;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The low two bits of the mask equal 2 when the caller reports no changed inputs,
                // and only then, with skipping allowed, is the group skipped. For example, a mask
                // of 2 with skipping on goes to skipToGroupEnd, while 3 (3 & 3 = 3) or 0 runs the
                // content.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key and label identify this call site in trace output, and -1 fills
                        // the second dirty-mask slot.
                        ComposerKt.traceEventStart(59222523, intValue, -1, "com.syrino.android.features.notifications.screens.NotificationFragment.Screen.<anonymous>.<anonymous> (NotificationFragment.kt:158)");
                    }
                    Function2 function2 = this.content;
                    if (function2 != null) {
                        // The content receives a changed mask of 0, so no change information is
                        // offered to it.
                        function2.invoke(composer, 0);
                    }
                    // traceEventEnd is called only while tracing is active, mirroring the check
                    // before traceEventStart.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        break;
                    }
                } else {
                    // Moves the composer past this group's stored content without calling content.
                    composer.skipToGroupEnd();
                    break;
                }
                break;
            // Same steps as kind 0, with its own trace key and label.
            case 1:
                composer = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(974087993, intValue2, -1, "com.syrino.android.features.badges.screens.BadgeListScreen.<anonymous> (BadgeListFragment.kt:204)");
                    }
                    Function2 function22 = this.content;
                    if (function22 != null) {
                        function22.invoke(composer, 0);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        break;
                    }
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
                break;
            // Same steps again, differing only in the trace key and label.
            case 2:
                composer = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1879041048, intValue3, -1, "com.syrino.android.features.gamification.screens.ReceivedGiftsFragment.Screen.<anonymous>.<anonymous> (ReceivedGiftsFragment.kt:127)");
                    }
                    Function2 function23 = this.content;
                    if (function23 != null) {
                        function23.invoke(composer, 0);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        break;
                    }
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
                break;
            // Every kind other than 0, 1 and 2 lands here with the fourth trace identity.
            default:
                composer = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(468328524, intValue4, -1, "com.syrino.android.features.profile.screens.YourProfileFragment.Screen.<anonymous>.<anonymous> (YourProfileFragment.kt:100)");
                    }
                    Function2 function24 = this.content;
                    if (function24 != null) {
                        function24.invoke(composer, 0);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        break;
                    }
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
                break;
        }
        // Each path returns Unit, whether the content ran, was null or was skipped.
        return Unit.INSTANCE;
    }
}
