package app.actions

import android.app.Activity
import android.graphics.Rect
import android.view.inputmethod.CursorAnchorInfo
import androidx.activity.Api26Impl
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.input.TextFieldCharSequence
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager
import androidx.compose.foundation.text.input.internal.CursorAnchorInfoController
import androidx.compose.foundation.text.input.internal.InputMethodManager
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.N0_2
import androidx.lifecycle.LiveDataScope
import androidx.paging.CachedPageEventFlow
import androidx.paging.CombinedLoadStates
import androidx.paging.compose.LazyPagingItems
import com.google.firebase.sessions.FirebaseSessionsData
import com.google.firebase.sessions.SessionDatastoreImpl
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

/**
 * Shared flow collector; [kind] selects how each value is applied to [target].
 */
class EventCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Each branch casts target and value to the types that its kind expects. A collector built
     * with a mismatched kind therefore throws ClassCastException on the first emission.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val target = this.target as TableOfContentsFragment
                val event = value as Event
                target.handleEvent(event)
            }

            1 -> {
                val target = this.target as InputMethodManager
                target.startStylusHandwriting()
            }

            2 -> {
                val target = this.target as ComposeInputMethodManager
                target.startStylusHandwriting()
            }

            3 -> {
                val target = this.target as CursorAnchorInfoController
                val info = value as CursorAnchorInfo
                val ic = target.c
                ic.updateCursorAnchorInfo(info)
            }

            4 -> {
                val target = this.target as MutableCollection<Any?>
                target.add(value)
            }

            // The emitted text itself is ignored; any change to it just hides the cursor handle
            // and clears the text toolbar.
            5 -> {
                val target = this.target as TextFieldSelectionState
                val value = value as TextFieldCharSequence
                target.showCursorHandle = false
                target.updateTextToolbarState(TextToolbarState.None)
            }

            6 -> {
                val target = this.target as SessionDatastoreImpl
                val value = value as FirebaseSessionsData
                target.c.set(value)
            }

            // The counter is raised on press or focus and lowered on release, cancel or unfocus,
            // so a value above zero means at least one interaction is still active. Other
            // interaction types leave it unchanged.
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
                Api26Impl.setPipParamsSourceRectHint(activity, value)
            }

            // A null callback in the state throws NullPointerException here.
            9 -> {
                val target = this.target as State<Function1<Boolean?, Unit?>?>
                val value = value as Boolean
                val callback = target.value
                callback!!.invoke(value)
            }

            10 -> {
                val target = this.target as N0_2
                val value = value as Float
                val metric = target.a
                metric.setFloatValue(value)
            }

            11 -> {
                val target = this.target as LiveDataScope<Any?>
                target.emit(value)
            }

            // The order matters: the value reaches the shared flow before it is handed to the
            // second consumer.
            12 -> {
                // emit to the shared flow first, then pass the value on to the second consumer
                val target = this.target as CachedPageEventFlow
                val value = value as IndexedValue<Any>
                target.b.emit(value)
                target.a.b(value)
            }

            // trySend does not suspend, so a full or closed channel simply drops the Unit.
            13 -> {
                val target = this.target as Channel<Unit>
                val value = value as Unit
                target.trySend(value)
            }

            // Only join or leave events for this fragment's own space update the touch handler,
            // and all other events are ignored.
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

            // This matches kind 14 but calls the legacy fragment's membership hook instead.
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

            16 -> {
                val fragment = this.target as PostDetailFragment
                val event = value as Event
                fragment.handleEvent(
                    event = event,
                    action = PostDetailAction(fragment, 8)
                )
            }

            17 -> {
                val fragment = this.target as PostFragment
                val value = value as Boolean
                val title =
                    fragment.titleComponent.getModel() as TitleModel
                title.togglePrimaryRightEnabled(value)
            }

            else -> {
                val target = this.target as LazyPagingItems<Any>
                val value = value as CombinedLoadStates
                target.loadState = value
            }
        }
    }
}
