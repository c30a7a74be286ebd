/*
 * Shows the members who cheered a post in a Compose list that loads more pages as it scrolls. The
 * view model, built once per fragment through a factory, holds the post's cheer loader and the
 * list's scroll state, so both survive configuration changes. The Screen composable fetches the
 * first page when the loader is empty. It then watches the index of the last visible row and asks
 * the loader for the next page once that row reaches the end of what is loaded. A tap on a row
 * sends a navigation command to that member's profile.
 */
package com.syrino.android.features.cheers.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cheers.CheeredByArgumentProvider
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.withArgs
import com.syrino.android.features.cheers.models.CheerLoader
import com.syrino.android.features.cheers.models.CheeredByFragmentModel
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.utils.sendNavigationCommand

/**
 * The members who cheered a post (the "post_id" argument), a page at a time. Tapping a member
 * opens their profile.
 */
class CheeredByFragment : BaseComposeFragment<CheeredByFragmentModel>(), CurrentNetworkContext
{
    /** The post id argument, -1 when there is none (provider variant 0). */
    @JvmField
    val postIdDelegate: Lazy<Any?> = lazy(CheeredByArgumentProvider(this, 0))

    // The factory runs only when no model exists yet for this fragment. A recreated fragment
    // therefore gets the same model and loader instead of building a new one.
    override val viewModel: CheeredByFragmentModel by viewModels {
        // Provider variant 1 builds the post's cheer loader.
        viewModelFactory { initializer { CheeredByFragmentModel(CheeredByArgumentProvider(this@CheeredByFragment, 1).invoke() as CheerLoader) } }
    }

    // titleSlot fills the top bar. When it is null, the Scaffold shows no top bar.
    @Composable
    override fun Screen(titleSlot: (@Composable () -> Unit)?)
    {
        MNTheme {
            // The padding the content lambda receives is applied to the list so the rows are laid
            // out below the top bar.
            Scaffold(
                topBar = { titleSlot?.invoke() },
                backgroundColor = MNTheme.colors.background,
                contentColor = MNTheme.colors.textPrimary,
            ) { padding ->
                val loader = viewModel.cheerLoader
                // Keyed on the loader, so this runs on first composition and again only if the
                // loader instance changes. A loader that already holds cheers, such as one kept
                // through a rotation, is not refetched.
                LaunchedEffect(loader) {
                    if (loader.getCount() == 0) loader.nextPageLoadStrategy.fetchMore()
                }
                // The scroll state comes from the view model, so the position survives a
                // configuration change along with the loaded items.
                LazyColumn(state = viewModel.lazyListState, modifier = Modifier.padding(padding)) {
                    // Each loaded cheer becomes one row showing the avatar and full name. The
                    // row's click handler navigates with the cheerer's user id.
                    items(loader.items) { cheer ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { sendNavigationCommand(NavigateToProfile(cheer.user.id)) }
                                .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
                        ) {
                            SingleAvatarComponent(
                                SingleAvatarModel(ImageModel.simpleAvatarImageModel(cheer.avatarUrl)),
                                BasicSingleAvatarStyle(SingleAvatarSize.SMALL),
                            )
                            TextComponent(
                                model = TextModel(text = MNString.fromString(cheer.userFullName)),
                                style = MNTheme.newTypography.labelLargeBold,
                                modifier = Modifier.padding(start = MNTheme.spaces.spacing150),
                            )
                        }
                    }
                }
                // The next page loads once the last loaded cheer is visible.
                val lastVisible = viewModel.lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // lastVisible is read from the list's layout info during composition, so scrolling
                // changes it and restarts this effect with the new index.
                LaunchedEffect(lastVisible) {
                    // With 20 cheers loaded, scrolling until index 19 is visible gives 19 >= 19.
                    // If hasMore is true, the next page is fetched. Index 18 does not trigger a
                    // fetch.
                    if (lastVisible >= loader.getCount() - 1 && loader.nextPageLoadStrategy.hasMore)
                    {
                        loader.nextPageLoadStrategy.fetchMore()
                    }
                }
            }
        }
    }

    companion object
    {
        // Puts postId into the new fragment's arguments under "post_id", the argument named in the
        // class comment.
        fun create(postId: Long): CheeredByFragment = CheeredByFragment().withArgs { put("post_id", postId) }
    }
}
