/*
 * Chooses between the real content and a preview composable. The text overload wraps its string in
 * BasicText and hands it to the lambda overload, which makes the choice. Release builds always get
 * the content, whatever the inspection mode.
 */
@file:JvmName("PreviewableKt")

package com.syrino.android.ui.compose

import android.annotation.SuppressLint

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode

import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString

@Composable
fun Previewable(
    previewText: MNString,
    @SuppressLint("ModifierParameter")
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
  Previewable(
      preview = { BasicText(text = previewText.toString(), modifier = modifier) },
      content = content
  )
}

// Shows the preview only inside the IDE's inspection mode of debug builds
@Composable
fun Previewable(
    preview: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
  if (!Config.isDebug()) {
    content()
  }
  else if (LocalInspectionMode.current) {
    preview()
  } else {
    content()
  }
}
