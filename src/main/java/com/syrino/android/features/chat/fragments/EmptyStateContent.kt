package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

// Shows the empty state when there are no conversations outside of search mode,
// otherwise the pull-to-refresh conversation list.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ConversationListContent(fragment: ConversationListFragment) {
    val conversations = Conversations
    Box(Modifier.fillMaxSize()) {
        // In search mode an empty source still shows the list, so no results never looks like no
        // conversations.
        if (conversations.isSourceEmpty && !fragment.searchMode) {
            fragment.conversationsListEmptyComponent.model.show()
        } else {
            fragment.conversationsListEmptyComponent.model.gone()
            // Survives recomposition; onRefresh resets it to false at once, so the indicator never
            // stays shown and no reload happens here.
            val isRefreshing = remember { mutableStateOf(false) }
            val pullRefreshState = rememberPullRefreshState(
                refreshing = isRefreshing.value,
                onRefresh = { isRefreshing.value = false }
            )
            // A new model wraps the shared conversations on every recomposition; the list loads its
            // next page itself and lays out the rows as the list screen does.
            VerticalInfiniteLoadingComponent(
                model = InfiniteLoadingModel<Long, Conversation>(conversations),
                bodyContent = { ConversationListCallback(fragment, 1).invoke(this) },
                previousPageContent = {},
                modifier = Modifier.pullRefresh(pullRefreshState),
            )
            // Declared after the list so it draws on top of it, pinned to the top center.
            PullRefreshIndicator(
                isRefreshing.value,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter),
                backgroundColor = MNTheme.colors.fillInverted,
                contentColor = MNTheme.colors.fill,
            )
        }
    }
}

/**
 * [ConversationListContent] as the composable slot that the list screen puts in its theme.
 */
class EmptyStateContent(private val fragment: ConversationListFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() = ConversationListContent(fragment)
}
