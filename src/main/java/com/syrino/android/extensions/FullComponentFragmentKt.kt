package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import com.syrino.android.ui.components.ComposeComponentAdapter
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Adds composable content to the body, hosted by a [ComposeComponentAdapter]. */
fun FullComponentFragment.addBodyComponent(content: @Composable () -> Unit) {
    addBodyComponent(ComposeComponentAdapter(content))
}

/** Adds composable content to the footer, hosted by a [ComposeComponentAdapter]. */
fun FullComponentFragment.addFooterComponent(content: @Composable () -> Unit) {
    addFooterComponent(ComposeComponentAdapter(content))
}
