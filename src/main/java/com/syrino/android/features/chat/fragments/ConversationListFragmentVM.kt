package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Holds the conversation list's rows: the loaded [Conversations], updated as they change. The
 * first page loads when the list is first shown with nothing loaded.
 */
class ConversationListFragmentVM : ViewModel() {

    /**
     * Every change to the Conversations snapshot state emits a fresh copy. The eager start seeds
     * the current rows, so collectors never wait for a first value.
     */
    val conversations: StateFlow<List<Conversation>> =
        snapshotFlow { Conversations.conversations.toList() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Conversations.conversations.toList())

    init {
        // Loads only when nothing is loaded, so a model made again with rows already in place does
        // not refetch.
        if (Conversations.getCount() == 0) {
            Conversations.refresh()
        }
    }

    /**
     * Makes the list model for the conversation list screen [fragment].
     */
    class ConversationListFragmentVMFactory(
        private val fragment: ConversationListFragment
    ) : ViewModelProvider.Factory {
        /**
         * Whatever class is asked for, this model is returned.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ConversationListFragmentVM() as T
    }
}
