/*
 * Builds a ThemeData for tests by changing one held instance through chainable setters, each of
 * which returns the builder through apply. Each light or dark method writes a color constant as a
 * hex string plus its matching light flag, so calling both methods of a pair keeps whichever ran
 * last. build returns that same instance, not a copy.
 */
package com.syrino.android.ui.compose

import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.toHexString

import org.jetbrains.annotations.TestOnly

/**
 * Builder class used for easy and repetitive theme testing in environment.
 * */
@TestOnly
class DebugThemeDataBuilder {
  val theme: ThemeData = ThemeData()

  fun build() = theme

  fun withLightHeaderTheme() = apply {
    theme.headerColorString = lightHeaderColor.toHexString()
    theme.isHeaderColorLight = true
  }

  fun withDarkHeaderTheme() = apply {
    theme.headerColorString = darkHeaderColor.toHexString()
    theme.isHeaderColorLight = false
  }

  fun withLightButtonTheme() = apply {
    theme.buttonColorString = lightButtonColor.toHexString()
    theme.isButtonColorLight = true
  }

  fun withDarkButtonTheme() = apply {
    theme.buttonColorString = darkButtonColor.toHexString()
    theme.isButtonColorLight = false
  }

  fun withLightLinkTheme() = apply {
    theme.linkColorString = lightLinkColor.toHexString()
    theme.isLinkColorLight = true
  }

  fun withDarkLinkTheme() = apply {
    theme.linkColorString = darkLinkColor.toHexString()
    theme.isLinkColorLight = false
  }
}
