package com.syrino.android.features.gamification.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.models.ReceivedGiftItemModel

import features.gamification.ui.ReceivedGiftItemContent

/**
 * One received gift on the theme surface: the gift and its sender, with the gift and source
 * badges (drawn by [ReceivedGiftItemContent]).
 */
@Composable
fun ReceivedGiftItem(model: ReceivedGiftItemModel) {
    // Each row sits on the theme surface colour, and its content is ReceivedGiftItemContent built
    // for this one model.
    Surface(
        color = MNTheme.colors.surface,
        content = rememberComposableLambda(1856570682, true, ReceivedGiftItemContent(model)) as @Composable () -> Unit,
    )
}
