/*
 * Provides Compose spacers that leave an empty gap sized from the theme's spacing scale.
 * Horizontal ones set only width and vertical ones set only height. Each reads MNTheme.spaces when
 * it composes, so the gap follows the spacing values of the active theme rather than fixed dp. The
 * number in each function's name matches the spacing token it uses.
 */
package com.syrino.android.ui.compose.components.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

/**
 * The token width is chained after the caller's modifier. A width already set in that modifier
 * therefore constrains the Spacer first, and the token width only applies within that limit.
 */
@Composable
fun HorizontalSpacer025(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing025))
}

@Composable
fun HorizontalSpacer050(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing050))
}

@Composable
fun HorizontalSpacer100(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing100))
}

@Composable
fun HorizontalSpacer150(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing150))
}

@Composable
fun HorizontalSpacer200(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing200))
}

@Composable
fun HorizontalSpacer300(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing300))
}

@Composable
fun HorizontalSpacer400(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing400))
}

@Composable
fun HorizontalSpacer500(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing500))
}

@Composable
fun HorizontalSpacer800(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(MNTheme.spaces.spacing800))
}

/**
 * Vertical variants mirror the horizontal ones with the same token per suffix but set height
 * instead. Their width stays at whatever minimum the parent imposes.
 */
@Composable
fun VerticalSpacer025(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing025))
}

@Composable
fun VerticalSpacer050(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing050))
}

@Composable
fun VerticalSpacer100(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing100))
}

@Composable
fun VerticalSpacer150(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing150))
}

@Composable
fun VerticalSpacer200(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing200))
}

@Composable
fun VerticalSpacer300(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing300))
}

@Composable
fun VerticalSpacer400(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing400))
}

@Composable
fun VerticalSpacer500(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing500))
}

/**
 * Adding a size here takes a new horizontal and vertical function pair plus a matching token in
 * MNTheme.spaces.
 */
@Composable
fun VerticalSpacer800(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(MNTheme.spaces.spacing800))
}
