/*
 * Supplies the body of the conversation detail screen as a three-argument function of padding,
 * composer and change flags, plus a Scaffold wrapper with a transparent background. Each
 * composition remembers a lazy list state and a coroutine scope and writes both back into the
 * fragment, so fragment-side actions such as ScrollToItemAction drive the same list the UI shows.
 * It then builds the conversation model and click handlers from the fragment and renders
 * ChatConversationComponent with them. Last, it reads a derived flag that can clear the fragment's
 * shouldShowFloatingBadge.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Scaffold
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.compose.runComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.features.chat.compose.ChatConversationComponent
import com.syrino.android.features.chat.compose.models.ChatConversationModel
import com.syrino.android.features.chat.data.Conversation
import app.compose.lambdas2.SwitchedComposeLambda

class ConversationBodyContent(private val fragment: BaseConversationDetailFragment) : Function3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(contentPadding: PaddingValues, composer: Composer, changed: Int) = composer.runComposable {
        val listState = rememberLazyListState()
        // rememberLazyListState returns the same instance on recomposition, so reassigning it each
        // time is harmless. It must be assigned before any scroll action reads fragment.listState.
        fragment.listState = listState
        val coroutineScope = rememberCoroutineScope()
        // The stored scope is cancelled when this content leaves composition, so work launched in
        // it does not outlive the composable.
        fragment.coroutineScope = coroutineScope
        val chatConversationModel =
            ChatConversationModel(fragment.conversation) { SwitchedComposeLambda(fragment, 10).invoke(it, currentComposer, 0) }

        val onLinkClicked: (String) -> Unit = fragment.onSetupLinkClickHandler()

        val onAttributionClick: (Long) -> Unit = fragment.onSetupUserProfileClick()
        val debouncer = MNDebouncer()

        // Keyed on fragment, so the same handler instance is reused across recompositions until
        // the fragment changes. The two message handlers below follow the same rule.
        val onRepliesButtonClicked: Function1<Long, Unit> = remember(fragment) { MessageTouchHandler(fragment, 2) }

        // Only this handler goes through the debouncer; the two message handlers are passed
        // through directly.
        val debouncedOnRepliesButtonClicked: Function1<Long, Unit> = debouncer.debouncedLambda(onRepliesButtonClicked)
        val isReversed = fragment.isReversed
        val onMessageLongClick: Function1<Conversation, Unit> = remember(fragment) { MessageTouchHandler(fragment, 3) }

        val onMessageClick: Function1<Conversation, Unit> = remember(fragment) { MessageTouchHandler(fragment, 4) }

        ChatConversationComponent(chatConversationModel, Modifier.fillMaxHeight(), contentPadding, listState, onLinkClicked, onAttributionClick, debouncedOnRepliesButtonClicked, onMessageLongClick, onMessageClick, isReversed)
        // Remembered without keys, so the derived state is built once for the lifetime of this
        // composition. It recomputes only when the State objects it reads change.
        val shouldShowFloatingBadge: State<Boolean> = remember { derivedStateOf(ConversationDetailRunnable(fragment, 3)) }
        if (shouldShowFloatingBadge.value) {
            fragment.shouldShowFloatingBadge = false
        }
    }
}

/**
 * The conversation body in a Scaffold whose background is transparent; every other Scaffold
 * setting keeps its default. For ScaffoldedConversationBody (Java can't call Scaffold, whose JVM
 * name is mangled).
 */
@Composable
fun ConversationBodyScaffold(content: @Composable (PaddingValues) -> Unit) {
    Scaffold(backgroundColor = Color.Transparent, content = content)
}
