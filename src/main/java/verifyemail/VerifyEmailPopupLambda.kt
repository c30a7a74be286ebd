/*
 * Lays out one full-width row, centred vertically and padded by the theme's spacings, in which a
 * weighted spacer takes the free width so the popup's icon button sits at the end.
 */
package verifyemail

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

/**
 * Title bar of the "verification email sent" popup: its back or close button, at the end.
 */
@Composable
fun VerifyEmailPopupLambda()
{
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
    ) {
        // With weight 1f the spacer takes all the width the button leaves.
        Spacer(Modifier.weight(1f))
        SentVerifyEmailIconButtonContent(this, currentComposer, 0)
    }
}
