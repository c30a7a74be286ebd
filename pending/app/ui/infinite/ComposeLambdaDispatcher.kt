/*
 * Implements one Function1 whose behaviour is fixed by caseIndex, so a single class serves many
 * unrelated one-argument callbacks. Each branch casts p1 to the type it expects. It then adds a
 * list item, sets a semantics testTag, compares or negates a value, builds a pulsing view, posts a
 * toast action, or picks a slide transition. A caller that passes the wrong argument type for its
 * index gets a ClassCastException. The result is Unit for some indices and a computed value for
 * others.
 */
package app.ui.infinite

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import app.onboarding.compose.ChooserState
import app.ui.animation.SlideOffsetLambda
import app.webui.ToastDataAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveInteger
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.ui.compose.components.infiniteloading.`ComposableSingletons$InfiniteLoadingComponentKt`
import pl.bclogic.pulsator4droid.library.PulsatorLayout

// Shared body for several small lambdas; caseIndex selects which one runs.
class ComposeLambdaDispatcher(val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Any index outside 0 to 28, negatives included, falls to the else branch and is treated as an
     * AnimatedContentTransitionScope.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Indices 0 to 2 differ only in which shared composable becomes the single item added to
        // the list; the case order does not match the lambda numbers.
        0 -> {
            (p1 as LazyListScope).item(content = `ComposableSingletons$InfiniteLoadingComponentKt`.`lambda-4`)
            Unit
        }
        1 -> {
            (p1 as LazyListScope).item(content = `ComposableSingletons$InfiniteLoadingComponentKt`.`lambda-1`)
            Unit
        }
        2 -> {
            (p1 as LazyListScope).item(content = `ComposableSingletons$InfiniteLoadingComponentKt`.`lambda-2`)
            Unit
        }
        // Tagged branches make the node findable by this exact string, so renaming the text breaks
        // any lookup that uses it.
        3 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Flex Space Collection Item"
            Unit
        }
        4 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Overflow Item"
            Unit
        }
        5 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Flex Space Navigation Item"
            Unit
        }
        // Returns a Boolean instead of Unit: true only when the state is ChooserState.Chooser.
        6 -> {
            (p1 as ChooserState) == ChooserState.Chooser
        }
        7 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Embedded Link Attachment"
            Unit
        }
        8 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Media Attachment"
            Unit
        }
        9 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Image Attachment"
            Unit
        }
        10 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "File Attachment"
            Unit
        }
        // Indices 11 and 12 both return the negated Int, so 40 becomes -40; Int.MIN_VALUE negates
        // to itself through overflow.
        11 -> {
            -(p1 as Int)
        }
        12 -> {
            -(p1 as Int)
        }
        // Only checks that p1 is a QuickCreateItemType, throwing ClassCastException otherwise,
        // then discards it.
        13 -> {
            p1 as QuickCreateItemType
            Unit
        }
        14 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "SolmeBex Navigation Drawer"
            Unit
        }
        15 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "See Network Details Item"
            Unit
        }
        16 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Personal Settings Item"
            Unit
        }
        17 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Admin Item"
            Unit
        }
        18 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Go Live in the Network Item"
            Unit
        }
        19 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Overlay Top Indicator"
            Unit
        }
        20 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Overlay Bottom Indicator"
            Unit
        }
        21 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Network Name"
            Unit
        }
        22 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Mini Event Card Component Date Tile"
            Unit
        }
        23 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Coachmark Indicator"
            Unit
        }
        24 -> {
            // Count, duration, interpolator and colour are all read from resources through the new
            // layout, with ifDarkLight choosing between two colour ids; start() runs before the
            // layout is returned.
            val layout = PulsatorLayout(p1 as Context)
            layout.setCount(layout.resolveInteger(2131427406))
            layout.setDuration(layout.resolveInteger(2131427407))
            layout.setInterpolator(layout.resolveInteger(2131427408))
            layout.setColor(layout.resolveColor(ifDarkLight(2131100633, 2131100640)))
            layout.start()
            layout
        }
        25 -> {
            // This branch schedules a ToastDataAction for the JSToastData through
            // AppUtil.runOnUiThread and returns Unit.
            AppUtil.runOnUiThread(ToastDataAction(p1 as JSToastData, 28))
            Unit
        }
        26 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Chat Conversation Starter Button"
            Unit
        }
        27 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Chat Replies Button"
            Unit
        }
        28 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "Chat Message"
            Unit
        }
        else -> {
            val scope = p1 as AnimatedContentTransitionScope<*>
            // The target and initial states must be Strings. If the target sorts after the initial
            // one ("b" after "a"), the transition slides in with SlideOffsetLambda(0) and out with
            // (1). Otherwise, equal strings included, it uses (1) and (2).
            if ((scope.targetState as String).compareTo(scope.initialState as String) > 0) {
                slideInVertically(initialOffsetY = SlideOffsetLambda(0)) togetherWith
                    slideOutVertically(targetOffsetY = SlideOffsetLambda(1))
            } else {
                slideInVertically(initialOffsetY = SlideOffsetLambda(1)) togetherWith
                    slideOutVertically(targetOffsetY = SlideOffsetLambda(2))
            }
        }
    }
}
