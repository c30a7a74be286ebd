/*
 * Wraps composable content in a set of theme composition locals. It provides only the values whose
 * provider or flag was supplied and leaves every other local as the enclosing scope has it. Each
 * invocation collects ProvidedValue entries, starts them as providers, composes the content inside
 * them and then ends them. Colors and ripple configuration are derived together, with each missing
 * input falling back to the value already in scope. Every provider lambda is called with the
 * current composer and a change flag of 0.
 */
package app.theme.preview

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.syrino.android.app.theme.MNElevation
import com.syrino.android.app.theme.MNRadii
import com.syrino.android.app.theme.MNShapes
import com.syrino.android.app.theme.MNSpaces
import com.syrino.android.app.theme.MNTypography
import com.syrino.android.app.theme.NewMNTypography
import com.syrino.android.app.theme.getMNColors
import com.syrino.android.app.theme.localMNColors
import com.syrino.android.app.theme.localMNElevation
import com.syrino.android.app.theme.localMNRadii
import com.syrino.android.app.theme.localMNShapes
import com.syrino.android.app.theme.localMNSpaces
import com.syrino.android.app.theme.localMNTheme
import com.syrino.android.app.theme.localMNTypography
import com.syrino.android.app.theme.localNewMNTypography
import com.syrino.android.data.json.ThemeData
import kotlin.jvm.functions.Function2

@OptIn(ExperimentalMaterialApi::class)
internal class ThemeProvider(private val content: Function2<Composer, Int, Unit>,
    private val themeDataProvider: Function2<Composer, Int, ThemeData>?, private val darkMode: Boolean?,
    private val rippleConfigProvider: Function2<Composer, Int, RippleConfiguration>?,
    private val layoutDirectionProvider: Function2<Composer, Int, LayoutDirection>?,
    private val typographyProvider: Function2<Composer, Int, MNTypography>?,
    private val newMNTypographyProvider: Function2<Composer, Int, NewMNTypography>?,
    private val mnElevationProvider: Function2<Composer, Int, MNElevation>?,
    private val mnShapesProvider: Function2<Composer, Int, MNShapes>?,
    private val mnSpacesProvider: Function2<Composer, Int, MNSpaces>?,
    private val mnRadiiProvider: Function2<Composer, Int, MNRadii>?) : Function2<Composer, Int, Unit> {
  @OptIn(InternalComposeApi::class)
  override fun invoke(p1: Composer, p2: Int) {
    // When the low two bits of the change flags are binary 10 and the composer allows skipping,
    // the whole group is skipped and no locals are provided again.
    if (p2 and 0b0011 == 0b0010 && p1.skipping) {
      p1.skipToGroupEnd()
    } else {
      // Trace start and trace end are both guarded by isTraceInProgress, so they stay paired
      // within one pass.
      if (isTraceInProgress()) {
        traceEventStart(-223708342, p2, -1,
            "com.syrino.android.app.theme.MNTheme.<anonymous> (MNTheme.kt:52)")
      }
      // The list is fully built before startProviders runs, so every consume inside it reads the
      // enclosing values and not the ones being added here.
      buildList<ProvidedValue<*>> {
        themeDataProvider?.let {
          // Keeps the enclosing tracker's hasExecutedAtLeastOnce and replaces only themeData. For
          // example, an enclosing tracker with true yields ThemeTracker(true, newData).
          val current = p1.consume(localMNTheme)
          add(localMNTheme.provides(
              ThemeTracker(
              hasExecutedAtLeastOnce = current.hasExecutedAtLeastOnce,
              themeData = it(p1, 0)
          )))
        }

        // Supplying any one of these three inputs recomputes both colors and ripple. For example,
        // darkMode = true with no theme provider gives getMNColors(true, enclosing themeData)
        // together with the enclosing ripple configuration.
        if(themeDataProvider != null || darkMode != null || rippleConfigProvider != null) {
          val isDarkMode = darkMode ?: p1.consume(localMNColors).isDarkMode
          val themeData = themeDataProvider?.invoke(p1, 0) ?: p1.consume(localMNTheme).themeData
          val rippleConfig = rippleConfigProvider?.invoke(p1, 0) ?: p1.consume(LocalRippleConfiguration)
          add(localMNColors.provides(getMNColors(isDarkMode, themeData)))
          add(LocalRippleConfiguration.provides(rippleConfig))
        }

        layoutDirectionProvider?.let {
          add(LocalLayoutDirection.provides(it(p1, 0)))
        }
        typographyProvider?.let {
          add(localMNTypography.provides(it(p1, 0)))
        }
        newMNTypographyProvider?.let {
          add(localNewMNTypography.provides(it(p1, 0)))
        }
        mnElevationProvider?.let {
          add(localMNElevation.provides(it(p1, 0)))
        }
        mnShapesProvider?.let {
          add(localMNShapes.provides(it(p1, 0)))
        }
        mnSpacesProvider?.let {
          add(localMNSpaces.provides(it(p1, 0)))
        }
        mnRadiiProvider?.let {
          add(localMNRadii.provides(it(p1, 0)))
        }
      }.toTypedArray().run {
        // Provides the collected values around the content, as CompositionLocalProvider does
        p1.startProviders(this)
        content(p1, 0)
        // Must run after content returns to pair with startProviders, which closes the provider
        // group opened above.
        p1.endProviders()
      }

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
