package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A bold white text that acts as a button. A given interaction source lets a surrounding element
 * share the press state with it.
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    interactionSourceOptional: MutableInteractionSource? = null,
) {
    // remember runs only when no interaction source is given; a given source is used as it is.
    val interactionSource = interactionSourceOptional ?: remember { MutableInteractionSource() }
    // Padding comes after clickable, so the tap area grows by 16dp at each side and 8dp at top and
    // bottom. A null indication means no press ripple.
    Text(
        text = text,
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
