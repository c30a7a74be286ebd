/*
 * Hosts the global creation flow in Compose on top of GlobalCreationFragmentModel. Screen wraps a
 * Scaffold whose top bar is the title slot and whose body passes its padding through
 * CreationItemsList and PaddedContent into GlobalCreationScreen. That screen animates between the
 * two steps whenever viewModel.selectingSpace changes, and hands the value to
 * globalCreationContent, which draws the step. The title row pairs the heading with a close-icon
 * button made by globalCreationIconButton.
 */
package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import ra.globalCreationContent
import ra.globalCreationIconButton

/**
 * Creates content anywhere in the network: the member picks a space, then what to create in it.
 */
class GlobalCreationFragment : BaseComposeFragment<GlobalCreationFragmentModel>(), CurrentNetworkContext {

    /**
     * viewModels() scopes the model to this fragment, so the chosen step and space survive
     * configuration changes.
     */
    override val viewModel: GlobalCreationFragmentModel by viewModels()

    @Composable
    override fun Screen(titleSlot: (@Composable () -> Unit)?) = MNTheme {
        // The Scaffold's inner padding is passed down to the content so that it clears the top
        // bar.
        Scaffold(
            topBar = { titleSlot?.invoke() },
            backgroundColor = MNTheme.colors.surface,
        ) { padding ->
            CreationItemsList(padding)
        }
    }

    /**
     * The title, with a button that goes back a step: from the features to the spaces, from the
     * spaces out of the screen.
     */
    @Composable
    override fun TitleComponentSlot() = MNTheme {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
        ) {
            // weight(1f) gives the title all of the row's leftover width, which pushes the button
            // to the row's end.
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.global_creation_title),
                    textColor = MNTheme.textPrimaryColor(),
                ),
                style = MNTheme.newTypography.heading4,
                modifier = Modifier.weight(1f),
            )
            // globalCreationIconButton returns a composable lambda that takes the row scope. It is
            // invoked at once with this Row.
            globalCreationIconButton(
                this@GlobalCreationFragment,
                IconModel(
                    iconResourceId = R.drawable.ic_close,
                    contentDescription = MNString.fromStringRes(R.string.global_creation_back),
                ),
            )(this)
        }
    }

    @Composable
    fun CreationItemsList(padding: PaddingValues) {
        PaddedContent(padding)
    }

    @Composable
    fun PaddedContent(padding: PaddingValues) {
        GlobalCreationScreen(padding)
    }

    /**
     * Switches between picking the space and picking the feature, the space's avatar moving
     * between the two screens.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun GlobalCreationScreen(padding: PaddingValues) {
        // The SharedTransitionLayout scope is handed to globalCreationContent so that the avatar
        // can move between the two steps.
        SharedTransitionLayout {
            // The lambda receives the target value of selectingSpace, so each step draws for the
            // state being animated to, not the one animating away.
            AnimatedContent(viewModel.selectingSpace, label = "selection transition") { showSpaceSelection ->
                globalCreationContent(this@GlobalCreationFragment, padding, this@SharedTransitionLayout)(this, showSpaceSelection)
            }
        }
    }

    override fun isPopupNavigation(): Boolean = true
}
