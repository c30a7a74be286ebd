/*
 * Serves as the receiver of a SmallDialog's content lambda. dismiss passes the call on to the
 * owning dialog, and GutterActions lays out the bottom button row. The row resolves both texts
 * with the current context, packs the buttons against the right edge and picks the right button's
 * look from SecondGutterStyle.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString

/**
 * What the content of a [SmallDialog] can do: close the dialog and show the row of gutter buttons
 * at its bottom.
 */
class SmallDialogScope(private val dialog: SmallDialog)
{
    fun dismiss()
    {
        // Goes through the dialog's animated dismiss, so the owner's onDismiss callback runs
        // through the same finish step as a dismissal from the popup layout.
        dialog.dismiss()
    }

    /**
     * The bottom row of the dialog: [leftActionText] runs [leftAction], [rightActionText] runs
     * [rightAction]. A blank text leaves its button out.
     */
    @Composable
    fun GutterActions(
        leftActionText: MNString,
        leftAction: () -> Unit,
        rightActionText: MNString,
        rightAction: () -> Unit,
        secondActionStyle: SecondGutterStyle = SecondGutterStyle.Secondary
    )
    {
        val context = LocalContext.current
        // Both texts are resolved here, during composition, so the blank checks below work on the
        // final displayed strings.
        val leftText = leftActionText.get(context)
        val rightText = rightActionText.get(context)
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.End)
        )
        {
            if (leftText.isNotBlank())
            {
                TextButton(onClick = leftAction) { Text(leftText) }
            }
            if (rightText.isNotBlank())
            {
                // Only the right button changes look: Secondary is a flat text button like the
                // left one, Primary a filled button, and Destructive a filled button in the
                // theme's error color.
                when (secondActionStyle)
                {
                    SecondGutterStyle.Secondary -> TextButton(onClick = rightAction) { Text(rightText) }
                    SecondGutterStyle.Primary -> Button(onClick = rightAction) { Text(rightText) }
                    SecondGutterStyle.Destructive -> Button(
                        onClick = rightAction,
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                    ) { Text(rightText) }
                }
            }
        }
    }
}
