/*
 * Lays out the subtitle and a full-width primary resend button in one centred column. The button's
 * label comes from a LocalizedStrings entry resolved during composition, and its click calls
 * resendEmailAction with no check of its own.
 */
package com.syrino.android.features.migration.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Says where the verification email went and offers to send it again.
 */
@Composable
fun VerifyEmailPopup(
    subtitle: String,
    resendEmailText: LocalizedStrings,
    resendEmailAction: () -> Unit,
)
{
    // The column fills the width, has spacing300 padding on every side and spacing200 between its
    // two children, and centres both horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The subtitle is shown as given, in the secondary text colour at the small body size.
        TextComponent(
            model = TextModel(text = subtitle.toMNString(), textColor = MNTheme.textSecondaryColor()),
            style = MNTheme.newTypography.bodySmall,
        )
        // Repeat taps are not filtered here; SentVerifyEmailModel.resendEmailAction ignores them
        // while isLoading is true.
        SimpleButtonComponent(
            model = SimpleButtonModel(label = resendEmailText.asString(), onClick = resendEmailAction),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
