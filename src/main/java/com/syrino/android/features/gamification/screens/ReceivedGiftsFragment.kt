/*
 * Compose screen listing a member's received gifts from a paged model held by the view model.
 * Screen puts the title slot in a themed Scaffold and passes its padding to ScreenContent.
 * ScreenContent loads the first page when the model is empty and watches the last visible row to
 * load further pages. The rows come from CallbackDispatcher, and gift details open in a
 * SmallDialog through the static showGiftDetailDialog.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.compose.lambdas2.CallbackDispatcher
import app.compose.lambdas3.GiftDetailDialogContent
import app.compose.lambdas3.ReceivedGiftsLambda
import app.compose.lambdas3.ReceivedGiftsTitleText
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.extensions.withArgs
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.models.ReceivedGiftsFragmentModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * The gifts a member (the "user_id" argument, else the current user) has received. Tapping a gift
 * shows its details.
 */
class ReceivedGiftsFragment : BaseComposeFragment<ReceivedGiftsFragmentModel>(), CurrentNetworkContext
{
    // A Lazy built from ReceivedGiftsLambda, computed on its first value read.
    val userIdLazy = lazy(ReceivedGiftsLambda(this, 0))

    // Scoped to this fragment through viewModels, with its factory supplied by
    // ReceivedGiftsLambda.
    override val viewModel: ReceivedGiftsFragmentModel by viewModels {
        ReceivedGiftsLambda(this, 1).invoke() as ViewModelProvider.Factory
    }

    @Composable
    override fun Screen(titleSlot: (@Composable () -> Unit)?)
    {
        MNTheme {
            // A null title slot leaves the top bar empty.
            Scaffold(
                topBar = { titleSlot?.invoke() },
                backgroundColor = MNTheme.colors.background,
                contentColor = MNTheme.colors.textPrimary,
            ) { padding -> ScreenContent(padding) }
        }
    }

    @Composable
    override fun TitleComponentSlot()
    {
        TitleContent()
    }

    @Composable
    fun TitleContent()
    {
        MNTheme {
            androidx.compose.foundation.layout.Row {
                ReceivedGiftsTitleText(this@ReceivedGiftsFragment).invoke(this)
            }
        }
    }

    @Composable
    fun Content()
    {
        // TitleContent is passed as the title slot, so the title is drawn in the Scaffold's top
        // bar.
        Screen { TitleContent() }
    }

    @Composable
    fun PaddedContent(padding: PaddingValues)
    {
        ScreenContent(padding)
    }

    /**
     * The gifts, loading the first page when shown and the next one when the end is reached.
     */
    @Composable
    fun ScreenContent(padding: PaddingValues)
    {
        val model = viewModel.receivedGiftsModel
        // Keyed on the model, so the empty check runs again only when the view model hands out a
        // different model.
        LaunchedEffect(model) {
            if (model.getCount() == 0) model.nextPageLoadStrategy.fetchMore()
        }
        LazyColumn(state = viewModel.lazyListState, modifier = Modifier.padding(padding)) {
            CallbackDispatcher(this@ReceivedGiftsFragment, 13).invoke(this)
        }
        // Reading layoutInfo during composition recomposes this on scroll. The value -1 means no
        // row is visible.
        val lastVisible = viewModel.lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        LaunchedEffect(lastVisible) {
            // For example, with 20 gifts loaded, showing row 19 loads more if hasMore is set. With
            // 0 gifts and nothing visible, -1 >= -1 also asks for a page, as well as the first
            // effect.
            if (lastVisible >= model.getCount() - 1 && model.nextPageLoadStrategy.hasMore)
            {
                model.nextPageLoadStrategy.fetchMore()
            }
        }
    }

    private fun showGiftDetailDialog(gift: GiftTransactionData)
    {
        SmallDialog(content = { GiftDetailDialogContent(this@ReceivedGiftsFragment, gift).invoke(this) }).show()
    }

    companion object
    {
        fun createForCurrentUser(): ReceivedGiftsFragment = create(User.current().id)

        fun create(userId: Long): ReceivedGiftsFragment =
            ReceivedGiftsFragment().withArgs { put("user_id", userId) }

        @JvmStatic
        fun showGiftDetailDialog(fragment: ReceivedGiftsFragment, gift: GiftTransactionData)
        {
            fragment.showGiftDetailDialog(gift)
        }
    }
}
