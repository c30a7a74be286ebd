package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString

@Composable
fun MNString.get(): String = get(LocalContext.current)
