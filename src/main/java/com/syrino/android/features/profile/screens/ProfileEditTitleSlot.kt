/*
 * Renders the profile editor's title-bar save button as a small primary button, padded at its end
 * and aligned top-start. When tapped, it asks the fragment's view model to save the profile and
 * passes a callback that sets an OK result and navigates back.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle

/**
 * Is itself a composable function of RowScope, so it can be passed wherever a row slot lambda is
 * expected. The scope argument is not used.
 */
internal class ProfileEditTitleSlot(
    private val fragment: ProfileEditFragment
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope
    ) {
        Box(
            modifier = Modifier.padding(end = MNTheme.spaces.spacing150),
            contentAlignment = Alignment.TopStart
        ) {
            // The label is looked up through the fragment on each composition.
            val text = fragment.resolveString(R.string.label_save)
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = text,
                    onClick = {
                        // A saved profile is reported to the screen that opened the editor, which
                        // then closes.
                        fragment.viewModel.onSaveProfile(fragment) {
                            // The result is set before leaving, so the opener gets it.
                            // ProfileFragment.onFragmentResult only syncs when the result for its
                            // edit request equals true.
                            fragment.withResultOk()
                            fragment.requestBack()
                        }
                    }
                ),
                style = SimplePrimaryButtonStyle(SimpleButtonSize.Small)
            )
        }
    }
}
