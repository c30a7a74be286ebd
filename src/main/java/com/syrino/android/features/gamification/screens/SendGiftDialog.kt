/*
 * A compose popup in which the sender chooses a gift for the receiver. Its view model comes from a
 * factory through viewModels, and Content hands drawing over to a compose slot. Once the
 * fragment's view exists, a coroutine on the view lifecycle shows the popup state. onGiftSent
 * shows a SmallDialog for the receiver and the gift only if sentGift was set beforehand; otherwise
 * it does nothing.
 */
package com.syrino.android.features.gamification.screens

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.compose.delegates.ComposeSlot
import app.compose.lambdas3.DeferredActionLambda
import app.compose2.ComposeContentLambda
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.SendGiftDialogModel
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.compose.BaseComposePopup
import com.syrino.android.ui.dialogs.compose.SmallDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Lets [sender] pick a gift for [receiver], tied to [gamificationSource] when there is one. Once
 * a gift has been sent, closing the dialog shows that it arrived.
 */
class SendGiftDialog(
    val receiver: Person,
    val sender: Person,
    val gamificationSource: GamificationSource?,
) : BaseComposePopup<SendGiftDialogModel>()
{
    /**
     * Built lazily on first access. If the lambda's result is not a ViewModelProvider.Factory, the
     * cast throws ClassCastException.
     */
    override val viewModel: SendGiftDialogModel by viewModels {
        DeferredActionLambda(3).invoke() as ViewModelProvider.Factory
    }

    /**
     * The popup state receives a main-dispatcher scope that is created together with the dialog.
     */
    @JvmField val popupLayoutState = PopupLayoutState(coroutineScope = MainScope())

    /**
     * The gift sent from this dialog, once the server has accepted it.
     */
    var sentGift: GiftDefinitionData? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the view is in place. Because it is launched in the
        // view lifecycle scope, showing is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { popupLayoutState.show() }
    }

    @Composable
    override fun Content()
    {
        ComposeSlot(this, 5).invoke(currentComposer, 0)
    }

    fun onGiftSent()
    {
        // A null sentGift makes this a no-op, so it must be assigned before this is called.
        sentGift?.let { showGiftSent(it) }
    }

    private fun showGiftSent(gift: GiftDefinitionData)
    {
        // The content lambda runs inside the SmallDialog's composition and passes it the receiver
        // and the sent gift.
        SmallDialog(content = { ComposeContentLambda(receiver, gift, 6).invoke(this, currentComposer, 0) }).show()
    }
}
