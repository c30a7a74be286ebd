/*
 * Composables that bind the private responses settings screen to its
 * SettingsPrivateResponsesFragmentModel. The body passes the model's list state, infinite-loading
 * model, custom fields, scroll-target state and edit callback straight to PrivateResponsesScreen.
 * The title bar sends back taps to FragmentNavigator and Save taps to the model's onSave, and
 * isSaving drives the button's loading state. Neither function keeps state of its own; each reads
 * what it shows from the model when it composes.
 */
package com.syrino.android.features.settings.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.settings.screens.PrivateResponsesScreen
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

/**
 * Body of the private responses screen: the user's private custom fields, each opening its
 * drilldown when tapped.
 */
@Composable
internal fun PrivateResponsesScreenContent(viewModel: SettingsPrivateResponsesFragmentModel) {
    // The scroll state and scroll-target state belong to the model, so the scroll position
    // outlives recomposition of this function. onCustomFieldEdit is passed as a reference bound to
    // this model instance, so edits made in the list reach it.
    PrivateResponsesScreen(
        lazyListState = viewModel.lazyListState,
        infiniteLoadingModel = viewModel.infiniteLoadingModel,
        customFields = viewModel.customFields,
        onCustomFieldEdit = viewModel::onCustomFieldEdit,
        scrollTargetState = viewModel.customFieldScrollTargetState,
    )
}

/**
 * Title bar of the private responses screen: back, the screen's title, and a Save button that
 * shows loading while the changes are committed.
 */
@Composable
internal fun PrivateResponsesTitleContent(viewModel: SettingsPrivateResponsesFragmentModel) {
    // Back taps call FragmentNavigator.handleBackPressed directly; this bar does not call onSave
    // on the way. The Save label comes from stringResource because SimpleButtonModel takes a plain
    // string, while the other texts here use MNString. isLoading is read from isSaving each time
    // this composes, so the button shows loading for as long as the model reports a save.
    TitleComponent(
        model = TitleModel(colorStyle = ColorStyle.SEMANTIC),
        leadingContent = {
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.arrow_back,
                    contentDescription = MNString.fromStringRes(R.string.back),
                ),
                modifier = Modifier.clickable { FragmentNavigator.handleBackPressed() },
            )
        },
        titleContent = {
            TextComponent(
                model = TextModel(MNString.fromStringRes(R.string.label_myprofile_user_details)),
                style = MNTheme.newTypography.titleMedium,
            )
        },
        trailingContent = {
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = stringResource(R.string.save),
                    onClick = viewModel::onSave,
                    isLoading = viewModel.isSaving,
                ),
                style = SimplePrimaryButtonStyle(SimpleButtonSize.Small),
            )
        },
        contentPadding = PaddingValues(horizontal = MNTheme.spaces.spacing150, vertical = MNTheme.spaces.spacing050),
    )
}
