/*
 * Applies each value from a flow to one fixed target in one of many ways: the kind given at
 * construction picks a branch in emit, which casts the target and the value to what that branch
 * expects and then calls, sets or forwards into the target. The branches for text input, firebase
 * sessions, picture-in-picture, motion scale and paging reach library classes by name through
 * reflection, so they need those names to exist at run time. Kinds 0, 14, 15 and 16 deliver app
 * events to screens, and TableOfContentsSubscriber collects its fragment's event bus with kind 0.
 */
package app.actions

import android.app.Activity
import android.graphics.Rect
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableFloatState
import androidx.lifecycle.LiveDataScope
import androidx.paging.CombinedLoadStates
import com.syrino.android.app.events.Event
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacySolmeBexConversationDetailFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.screens.PostDetailAction
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import com.syrino.android.ui.components.headers.TitleModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Shared flow collector; [kind] selects how each value is applied to [target].
 */
class EventCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * The branch is chosen anew for each value, and each branch does its own casts, so a wrong
     * target or value type throws ClassCastException at the first emission, not at construction.
     * Reflective branches look up classes and members on every call and throw if a name is absent.
     */
    override suspend fun emit(value: Any?) {
        // Kinds 1-3, 5, 6, 8, 10, 12 and the last are library lambdas that R8 merged here. Their members are
        // internal or private in the served versions (compose-foundation 1.7.6, firebase-sessions 2.0.7,
        // activity 1.9.3, compose-ui 1.7.6, paging-common 3.3.6), so they are reached by reflection.
        when (kind) {
            // Hands every app event straight to the table of contents screen; this is the kind
            // TableOfContentsSubscriber passes.
            0 -> {
                val target = this.target as TableOfContentsFragment
                val event = value as Event
                target.handleEvent(event)
            }

            // Kinds 1 and 2 ignore the emitted value: every emission, whatever it holds, starts
            // stylus handwriting on the target.
            1 -> {
                val target = this.target
                Class.forName("androidx.compose.foundation.text.input.internal.InputMethodManager").getMethod("startStylusHandwriting").invoke(target)
            }

            2 -> {
                val target = this.target
                Class.forName("androidx.compose.foundation.text.input.internal.ComposeInputMethodManager").getMethod("startStylusHandwriting").invoke(target)
            }

            // Each emitted CursorAnchorInfo reaches the input method through the manager stored
            // inside the target controller, not through the target itself.
            3 -> {
                val target = this.target
                val info = value as CursorAnchorInfo
                // R8's c: CursorAnchorInfoController's private composeImm.
                val ic = Class.forName("androidx.compose.foundation.text.input.internal.CursorAnchorInfoController").getDeclaredField("composeImm").apply { isAccessible = true }.get(target)
                Class.forName("androidx.compose.foundation.text.input.internal.ComposeInputMethodManager").getMethod("updateCursorAnchorInfo", CursorAnchorInfo::class.java).invoke(ic, info)
            }

            4 -> {
                val target = this.target as MutableCollection<Any?>
                target.add(value)
            }

            5 -> {
                val target = this.target
                // The cast only checks that the value is a text snapshot, and its contents go
                // unused; on each emission the cursor handle is hidden and the toolbar state is
                // set to None.
                val value = Class.forName("androidx.compose.foundation.text.input.TextFieldCharSequence").cast(value)
                Class.forName("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState").getDeclaredMethod("setShowCursorHandle", Boolean::class.javaPrimitiveType).apply { isAccessible = true }.invoke(target, false)
                Class.forName("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState").getMethod("updateTextToolbarState", Class.forName("androidx.compose.foundation.text.input.internal.selection.TextToolbarState")).invoke(target, Class.forName("androidx.compose.foundation.text.input.internal.selection.TextToolbarState").getField("None").get(null))
            }

            6 -> {
                val target = this.target
                // Each new session data object replaces the cached one in the target's
                // AtomicReference, so later readers see the latest emission.
                val value = Class.forName("com.google.firebase.sessions.FirebaseSessionsData").cast(value)
                // R8's c: SessionDatastoreImpl's private currentSessionFromDatastore.
                (Class.forName("com.google.firebase.sessions.SessionDatastoreImpl").getDeclaredField("currentSessionFromDatastore").apply { isAccessible = true }.get(target) as java.util.concurrent.atomic.AtomicReference<Any?>).set(value)
            }

            // Counts open presses and focuses: Press or Focus adds one, Release, Cancel or Unfocus
            // subtracts one, and any other interaction leaves the count alone. For example, Focus
            // then Press gives 2 and a later Release leaves 1, so a value above zero means a press
            // or focus is still open.
            7 -> {
                val target = this.target as MutableIntState
                val interaction = value as Interaction
                val isPress = interaction is PressInteraction.Press || interaction is FocusInteraction.Focus
                val isRelease =
                    interaction is PressInteraction.Release ||
                        interaction is FocusInteraction.Unfocus ||
                        interaction is PressInteraction.Cancel
                if (isPress) {
                    val value = target.intValue
                    target.intValue = value + 1
                } else if (isRelease) {
                    val value = target.intValue
                    target.intValue = value - 1
                }
            }

            8 -> {
                val value = value as Rect
                val activity = this.target as Activity
                // Api26Impl is a Kotlin object, so its INSTANCE is the receiver; the rectangle
                // becomes the activity's picture-in-picture source hint.
                Class.forName("androidx.activity.Api26Impl").let { it.getMethod("setPipParamsSourceRectHint", Activity::class.java, Rect::class.java).invoke(it.getField("INSTANCE").get(null), activity, value) }
            }

            // The callback is read from the state at each emission, so a callback swapped in later
            // gets later values; a null state value throws at the !! call.
            9 -> {
                val target = this.target as State<Function1<Boolean?, Unit?>?>
                val value = value as Boolean
                val callback = target.value
                callback!!.invoke(value)
            }

            // Writes the emitted float into the scale factor state, so readers of that state see
            // the new motion duration scale.
            10 -> {
                // R8's N0 is compose-ui's internal MotionDurationScaleImpl; its a, the private scaleFactor$delegate.
                val target = this.target
                val value = value as Float
                val metric = Class.forName("androidx.compose.ui.platform.MotionDurationScaleImpl").getDeclaredField("scaleFactor\$delegate").apply { isAccessible = true }.get(target) as MutableFloatState
                metric.floatValue = value
            }

            // LiveDataScope.emit suspends this collector until the value is set on the LiveData,
            // so upstream waits for each delivery.
            11 -> {
                val target = this.target as LiveDataScope<Any?>
                target.emit(value)
            }

            12 -> {
                // emit to the shared flow first, then pass the value on to the second consumer
                // R8's b and a: CachedPageEventFlow's private mutableSharedSrc and pageController (whose b is record).
                val target = this.target
                val value = value as IndexedValue<Any>
                (Class.forName("androidx.paging.CachedPageEventFlow").getDeclaredField("mutableSharedSrc").apply { isAccessible = true }.get(target) as MutableSharedFlow<Any?>).emit(value)
                // suspendCoroutineUninterceptedOrReturn passes this coroutine's continuation to
                // the suspend method record: if record suspends, the collector waits; if it
                // returns a value, the call finishes at once.
                Class.forName("androidx.paging.CachedPageEventFlow").getDeclaredField("pageController").apply { isAccessible = true }.get(target).let { controller -> suspendCoroutineUninterceptedOrReturn<Any?> { cont -> controller.javaClass.getMethod("record", IndexedValue::class.java, Continuation::class.java).invoke(controller, value, cont) } }
            }

            // trySend never suspends and its result is ignored, so a full or closed channel drops
            // the Unit instead of holding up the flow.
            13 -> {
                val target = this.target as Channel<Unit>
                val value = value as Unit
                target.trySend(value)
            }

            // Kinds 14 and 15 react only to join or leave events whose spaceId matches the
            // fragment's space id, and any other event or space is ignored. For example, a join
            // for space 42 refreshes a fragment showing space 42 and does nothing for one showing
            // space 7.
            14 -> {
                val fragment = this.target as SolmeBexConversationDetailFragment
                val event = value as Event
                when (event) {
                    is UserJoinedSpaceEvent -> {
                        if (event.spaceId == fragment.space.id) {
                            fragment.updateTouchHandler()
                        }
                    }

                    is UserLeftSpaceEvent -> {
                        if (event.spaceId == fragment.space.id) {
                            fragment.updateTouchHandler()
                        }
                    }
                }
            }

            15 -> {
                val fragment = this.target as LegacySolmeBexConversationDetailFragment
                val event = value as Event
                when (event) {
                    is UserJoinedSpaceEvent -> {
                        if (event.spaceId == fragment.space.id) {
                            fragment.onSpaceMembershipChanged()
                        }
                    }

                    is UserLeftSpaceEvent -> {
                        if (event.spaceId == fragment.space.id) {
                            fragment.onSpaceMembershipChanged()
                        }
                    }
                }
            }

            // Every event goes to the post detail screen together with a new PostDetailAction
            // built from the fragment and 8.
            16 -> {
                val fragment = this.target as PostDetailFragment
                val event = value as Event
                fragment.handleEvent(
                    event = event,
                    action = PostDetailAction(fragment, 8)
                )
            }

            // Enables or disables the title's primary right control to match each emitted Boolean;
            // the title model must be a TitleModel or the cast throws.
            17 -> {
                val fragment = this.target as PostFragment
                val value = value as Boolean
                val title =
                    fragment.titleComponent.getModel() as TitleModel
                title.togglePrimaryRightEnabled(value)
            }

            else -> {
                // LazyPagingItems (paging-compose) is not served at 3.3 (BUILD-NOTES), and its loadState setter is private in every release.
                // val target = this.target as LazyPagingItems<Any>
                val value = value as CombinedLoadStates
                // target.loadState = value
            }
        }
    }
}
