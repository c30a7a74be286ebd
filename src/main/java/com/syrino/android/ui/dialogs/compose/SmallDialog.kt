package com.syrino.android.ui.dialogs.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.MBDialog
import kotlinx.coroutines.MainScope

/**
 * A small composed dialog that slides up from the bottom of the screen over a backdrop. [content]
 * draws its body and may add the gutter buttons through [SmallDialogScope.GutterActions].
 *
 * @param onDismiss Runs once the dialog has closed.
 * @param onRightButtonClickAction The action of the dialog's confirming button.
 */
class SmallDialog(
    @JvmField val modifier: Modifier = Modifier,
    @JvmField val popupLayoutState: PopupLayoutState = PopupLayoutState(coroutineScope = MainScope()),
    private val onDismiss: () -> Unit = {},
    val onRightButtonClickAction: () -> Unit = {},
    private val content: @Composable SmallDialogScope.() -> Unit
)
{
    private val scope = SmallDialogScope(this)
    // The Host currently showing this dialog. It is null before show and after finish.
    private var host: Host? = null

    @Composable
    fun Content()
    {
        // Closing from inside PopupLayout also goes through finish, so onDismiss runs on that path
        // too.
        PopupLayout(modifier = modifier, state = popupLayoutState, onDismiss = { finish() })
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                    .padding(20.dp)
            )
            {
                scope.content()
            }
        }
        // Keyed on the state, so show runs once for it and not on every recomposition.
        LaunchedEffect(popupLayoutState) { popupLayoutState.show() }
    }

    /**
     * Shows the dialog over the current screen.
     */
    fun show()
    {
        // Each show makes a new Host. This dialog is handed over through a field, since its
        // content lambda cannot be stored in a Bundle.
        val dialogHost = Host()
        dialogHost.smallDialog = this
        host = dialogHost
        dialogHost.show()
    }

    /**
     * Plays the closing animation, then removes the dialog.
     */
    fun dismiss()
    {
        // finish runs only after the closing animation ends.
        popupLayoutState.dismiss { finish() }
    }

    private fun finish()
    {
        // Clearing host means a repeated finish has no window left to close, though onDismiss runs
        // on every call.
        host?.dismiss()
        host = null
        onDismiss()
    }

    /**
     * The full-screen window the dialog is drawn in.
     */
    class Host : MBDialog()
    {
        /**
         * Set by show. In a recreated host it is null, so nothing is drawn before that host
         * closes.
         */
        var smallDialog: SmallDialog? = null

        override fun onCreate(savedInstanceState: Bundle?)
        {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NO_FRAME, R.style.Theme_SyriNo_FullScreenDialog)
            // The composed content can't be restored, so a recreated host closes at once.
            if (savedInstanceState != null) dismissAllowingStateLoss()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ComposeView(inflater.context).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { smallDialog?.Content() }
            }

        override fun onBackPressed()
        {
            val dialog = smallDialog
            // Without a dialog, or with back dismissal turned off, back falls through to
            // MBDialog's own back handling.
            if (dialog == null || !dialog.popupLayoutState.enableOnBackDismissal) super.onBackPressed()
            else dialog.dismiss()
        }
    }

    companion object
    {
        /**
         * Shows the error's message with a button that closes the dialog.
         */
        @JvmStatic
        fun showError(error: CommandError)
        {
            // A null message shows as empty text.
            val message = error.message.orEmpty()
            SmallDialog(content = {
                Text(message)
                GutterActions(
                    leftActionText = MNString.EMPTY,
                    leftAction = {},
                    rightActionText = MNString.fromStringRes(android.R.string.ok),
                    rightAction = { dismiss() },
                    secondActionStyle = SecondGutterStyle.Primary
                )
            }).show()
        }
    }
}
