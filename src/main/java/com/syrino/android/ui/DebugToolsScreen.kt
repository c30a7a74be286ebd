/*
 * Composable that takes an AlertDialog and renders nothing.
 */
package com.syrino.android.ui

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable

@Composable
fun DebugToolsScreen(
    dialog : AlertDialog
) {
}
