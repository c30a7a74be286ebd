/*
 * Holds the color constants that DebugThemeDataBuilder turns into hex strings for its light and
 * dark setters.
 */
@file:JvmName("DebugThemeDataBuilderKt")

package com.syrino.android.ui.compose

import androidx.compose.ui.graphics.Color

val lightButtonColor = Color(0xfff7efef)
val darkButtonColor = Color(0xff660000)
val lightHeaderColor = Color(0xffeefcdf)
val darkHeaderColor = Color(0xff013301)
val lightLinkColor = Color(0xffcacad8)
val darkLinkColor = Color(0xff020279)
