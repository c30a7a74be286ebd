/*
 * Shows a member's badges in Compose. The title slot and the screen both read the screen model
 * from BadgeListFragmentModel's screenModel flow. The screen starts loading once when it enters
 * composition and reacts to load failures through a keyed effect. BadgeListContent lays the title
 * bar over the badge list, and BadgeListTitle chooses the title text and a back or close icon. The
 * member and field ids travel as fragment arguments set in create.
 */
package com.syrino.android.features.badges.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import badges.BadgeListLoader
import badges.LoadErrorHandler
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.repositories.Segments
import com.syrino.android.extensions.withArgs
import com.syrino.android.features.badges.components.BadgeListComponent
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlinx.coroutines.Dispatchers

/**
 * The badges a member holds for one custom field (arguments "user_id" and "custom_field_id").
 * Tapping a badge opens its detail popup; if the member or the badges fail to load, an error is
 * shown and the screen closes.
 */
class BadgeListFragment : BaseComposeFragment<BadgeListFragmentModel>(), CurrentNetworkContext {

    /**
     * Created on first access and kept for the fragment's lifetime. The factory gives the model
     * the Segments repository, a members service and the IO dispatcher.
     */
    override val viewModel: BadgeListFragmentModel by viewModels {
        BadgeListFragmentModel.Factory(Segments, MembersServiceImpl(), Dispatchers.IO)
    }

    @Composable
    override fun TitleComponentSlot() {
        // Collects the same flow as Screen, so the title updates once the first name arrives.
        val state = viewModel.screenModel.collectAsState()
        MNTheme {
            BadgeListTitle(
                usersFirstName = titleScreenModel(state).usersFirstName,
                popupNavigation = isPopupNavigation(),
                onBackPressed = { FragmentNavigator.handleBackPressed() },
            )
        }
    }

    @Composable
    override fun Screen(titleSlot: (@Composable () -> Unit)?) {
        val state = viewModel.screenModel.collectAsState()

        // Keyed on Unit, so the loader starts once when Screen enters composition and is not
        // restarted on recomposition.
        LaunchedEffect(Unit, BadgeListLoader(this))
        // Keyed on both failure flags, so the handler runs again whenever either flag changes.
        LaunchedEffect(state.value.failedToLoadUser, state.value.failedToLoadBadges, LoadErrorHandler(state))

        MNTheme {
            // onBadgeClick casts the badge id to Long before creating the popup, so the list must
            // supply Long ids.
            BadgeListContent(
                model = screenModel(state),
                modifier = Modifier.fillMaxSize(),
                topBar = titleSlot ?: {},
                onBadgeClick = { badgeId -> BadgeDetailPopup.create(badgeId as Long).show() },
            )
        }
    }

    companion object {
        @JvmStatic
        fun create(userId: Long, customFieldId: Long): BadgeListFragment =
            BadgeListFragment().withArgs {
                // Both ids are stored as Long values under these keys.
                put("user_id", userId)
                put("custom_field_id", customFieldId)
            }

        /** The fragment's view model, for the loader that runs outside the fragment. */
        @JvmStatic
        fun accessGetViewModel(fragment: BadgeListFragment): BadgeListFragmentModel = fragment.viewModel

        /** The current screen model held by the screen's state. */
        @JvmStatic
        fun screenModel(state: State<BadgeListScreenModel>): BadgeListScreenModel = state.value

        /** The current screen model held by the title's state. */
        @JvmStatic
        fun titleScreenModel(state: State<*>): BadgeListScreenModel = state.value as BadgeListScreenModel
    }
}

/**
 * The badge list screen: the title bar over the member's badges.
 */
@Composable
fun BadgeListContent(
    model: BadgeListScreenModel,
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    onBadgeClick: (Any?) -> Unit = {},
) {
    // Scaffold places the title bar above the body and supplies innerPadding so the body starts
    // below the bar.
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        backgroundColor = MNTheme.colors.background,
        contentColor = MNTheme.colors.textPrimary,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(MNTheme.colors.background)
        ) {
            // Each item's badgeId goes to onBadgeClick untyped; the fragment's handler does the
            // cast.
            BadgeListComponent(
                model = model.badgeListModel,
                modifier = Modifier.fillMaxSize(),
                onItemClick = { item -> onBadgeClick(item.badgeId) },
            )
        }
    }
}

/**
 * Title bar of the badge list: "<first name>'s Badges" (just "Badges" while the name is unknown),
 * with a back button, or a close button when the screen is shown as a popup.
 */
@Composable
fun BadgeListTitle(
    usersFirstName: String,
    popupNavigation: Boolean,
    onBackPressed: () -> Unit,
) {
    // isBlank also covers a name made only of spaces, which also gets the plain title.
    val title = if (usersFirstName.isBlank()) MNString.fromStringRes(R.string.badges_title)
    else MNString.fromStringRes(R.string.badge_list_title, usersFirstName)

    // The divider and semantic color style never change. Both icons share the back content
    // description and the onBackPressed handler.
    TitleComponent(
        model = TitleModel(hasDivider = true, colorStyle = ColorStyle.SEMANTIC),
        leadingContent = {
            IconComponent(
                model = IconModel(
                    iconResourceId = if (popupNavigation) R.drawable.ic_close else R.drawable.arrow_back,
                    contentDescription = MNString.fromStringRes(R.string.back),
                ),
                modifier = Modifier.clickable(onClick = onBackPressed),
            )
        },
        titleContent = {
            TextComponent(
                model = TextModel(title),
                style = MNTheme.newTypography.titleMedium,
            )
        },
    )
}
