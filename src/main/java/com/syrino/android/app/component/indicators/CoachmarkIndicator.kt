/*
 * Hosts a bare Android ImageView inside Compose as a fixed 30 dp square, tagged
 * "CoachmarkIndicator" for tests.
 */
package com.syrino.android.app.component.indicators

import android.widget.ImageView
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CoachmarkIndicator(
    modifier: Modifier = Modifier,
) {
    AndroidView(
        modifier = modifier
            .size(30.dp)
            .semantics { testTag = "CoachmarkIndicator" },
        factory = { context ->
            val icon = ImageView(context)
            icon
        },
    )
}
