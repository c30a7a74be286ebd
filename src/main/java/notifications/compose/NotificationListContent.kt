/*
 * Builds the notification screen body: a full-height box stacking a paged, pull-to-refresh
 * notification list, a refresh indicator and the fragment's overlay content. One remembered
 * boolean state feeds both the pull-refresh state and the indicator, and an action object built
 * from that state serves as the refresh callback. List items come from an infinite-loading model
 * over NotificationManager, and the scroll position comes from the fragment's view model rather
 * than being remembered here.
 */
package notifications.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

import app.compose.lambdas.ComposeLambda

internal class NotificationListContent(
    private val fragment: NotificationFragment
) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        Box(modifier = Modifier.fillMaxHeight()) {
            // Pull-to-refresh flag, read both by the refresh state and by the indicator
            val refreshingState = remember { mutableStateOf(false) }
            // This is remembered without keys, so one action object serves every recomposition,
            // and it is passed to rememberPullRefreshState as a plain no-argument function.
            val onRefresh = remember { FlagUpdateAction(refreshingState, 0) } as () -> Unit
            // Reading refreshingState.value here means a change to the flag recomposes this scope
            // and passes the new value into the pull-refresh state.
            val pullToRefreshState = rememberPullRefreshState(
                refreshing = refreshingState.value,
                onRefresh = onRefresh
            )
            val infiniteLoadingModel = InfiniteLoadingModel<Long, NotificationData>(NotificationManager)
            // The pullRefresh modifier on the list routes its drag gestures into
            // pullToRefreshState.
            VerticalInfiniteLoadingComponent(
                infiniteLoadingModel,
                remember { ComposeLambda(5) } as LazyListScope.() -> Unit,
                // Notifications load forward only, so there is no previous page item.
                { },
                Modifier
                    .fillMaxSize()
                    .pullRefresh(pullToRefreshState),
                contentPadding = contentPadding,
                lazyListState = fragment.viewModel.lazyListState
            )
            // It is placed after the list in the Box, so it draws over it.
            PullRefreshIndicator(
                refreshing = refreshingState.value,
                state = pullToRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = MNTheme.colors.fillInverted,
                contentColor = MNTheme.colors.fill
            )
            // Emitted last, so the overlay draws above both the list and the indicator.
            with(fragment) { OverlayContent() }
        }
    }

}
