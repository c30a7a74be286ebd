/*
 * A notifications screen built with Compose inside a fragment. When the view is created, it
 * collects the event bus tied to the CREATED lifecycle state and refreshes the current user.
 * Screen wraps the supplied content in the app theme, and the title slot shows a localized
 * heading. OverlayContent adds a bottom-centred "Mark everything as read" action, shown only while
 * unread notifications exist and the list's last scroll was upward. Tapping it calls
 * markAllAsRead, which shows a loading dialog until NotificationManager reports back.
 */
package com.syrino.android.features.notifications.screens

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.delegates.ScreenContentLambda
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.toPx
import com.syrino.android.extensions.wasLastScrollUp
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.NotificationsFragmentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlin.math.roundToInt

@ShowDrawerButton
class NotificationFragment : BaseComposeFragment<NotificationsFragmentModel>(),
                             CurrentNetworkContext {

    /**
     * The viewModels delegate builds the model lazily on first access and keeps it scoped to this
     * fragment; the factory calls the no-argument constructor.
     */
    override val viewModel: NotificationsFragmentModel by viewModels {
        viewModelFactory { initializer { NotificationsFragmentModel() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) { }

        // Both callbacks are empty, so success and failure of the refresh leave this screen
        // unchanged.
        User.current().refresh(this, { }, { })
    }

    override val statusBarColor: MNColor get() = MNColor.surfaceColor

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme {
            Box {
                // The title slot tops the Scaffold whose list draws the badge above itself.
                ScreenContentLambda(content ?: { _: Composer?, _: Int -> }, this@NotificationFragment, 1).invoke(currentComposer, 0)
            }
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            Text(text = getString(R.string.notifications))
        }
    }

    // Shows a loading dialog while every notification is marked as read
    internal fun markAllAsRead() {
        // The dialog opens before the request, and both the success and failure callbacks close
        // it, so it does not outlive a finished request.
        LoadingDialog.showDark()
        NotificationManager.markAllAsRead(this, { LoadingDialog.close() }, { LoadingDialog.close() })
    }

    @Composable
    fun BoxScope.OverlayContent() {
        // The slide offsets take whole pixels, so 20dp is converted and rounded; at density 2.0
        // this gives 40 px.
        val distanceToTop = 20.dp.toPx().roundToInt()
        // Both conditions must hold, and they are re-read on each recomposition, so scrolling down
        // hides the action even while unread notifications remain.
        val isVisible = NotificationManager.hasUnreadNotifications() &&
            viewModel.lazyListState.wasLastScrollUp()

        AnimatedVisibility(visible = isVisible,
                           modifier = Modifier
                               .align(Alignment.BottomCenter)
                               .padding(bottom = 20.dp),
                           enter = slideInVertically(initialOffsetY = { distanceToTop }),
                           exit = slideOutVertically(targetOffsetY = { distanceToTop }),
                           content = {
                               Row(
                                   verticalAlignment = Alignment.CenterVertically,
                                   modifier = Modifier.padding(
                                       horizontal = 15.dp,
                                       vertical = 8.dp
                                   ).clickable {
                                       // The tap goes through markAllAsRead, so the loading dialog
                                       // covers the request.
                                       markAllAsRead()
                                   }) {

                                   Text(
                                       text = "Mark everything as read",
                                       overflow = TextOverflow.Ellipsis,
                                       fontSize = 14.sp
                                   )
                               }
                           })
    }

    companion object {
        /**
         * It takes no arguments, so a new instance carries no state until the model is created.
         */
        fun create(): NotificationFragment {
            return NotificationFragment()
        }
    }
}
