package com.syrino.android.app.theme

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.theme.preview.ThemeLocalDefaults
import app.theme.preview.ThemeTracker
import com.syrino.android.data.json.ThemeData

/** The community theme of the enclosing [MNTheme]. */
val localMNTheme = staticCompositionLocalOf { ThemeLocalDefaults(2).invoke() as ThemeTracker }
/**
 * Each default is built when a composition reads the local with no provider above it, and the cast
 * throws if the value has another type.
 */
val localMNShapes = staticCompositionLocalOf { ThemeLocalDefaults(0).invoke() as MNShapes }
val localMNSpaces = staticCompositionLocalOf { ThemeLocalDefaults(1).invoke() as MNSpaces }
val localMNTypography = staticCompositionLocalOf { ThemeLocalDefaults(3).invoke() as MNTypography }
val localNewMNTypography = staticCompositionLocalOf { ThemeLocalDefaults(4).invoke() as NewMNTypography }
/**
 * Elevation and radii defaults are the data classes' own defaults.
 */
val localMNElevation = staticCompositionLocalOf { MNElevation() }
val localMNRadii = staticCompositionLocalOf { MNRadii() }

/** The same local as [localNewMNTypography]. */
val LocalNewMNTypography: ProvidableCompositionLocal<NewMNTypography>
    /**
     * Both properties would compile to the Java getter getLocalNewMNTypography in this file's
     * class, so the alias gets its own JVM name.
     */
    @JvmName("getLocalNewMNTypographyAlias") get() = localNewMNTypography

/**
 * Reads the values of the enclosing [MNTheme] composable.
 */
object MNTheme {
    /**
     * These locals are static: providing a new value recomposes the whole subtree under the
     * provider, not only the readers.
     */
    val colors: MNColors
        @Composable @ReadOnlyComposable get() = localMNColors.current

    val typography: MNTypography
        @Composable @ReadOnlyComposable get() = localMNTypography.current

    val newTypography: NewMNTypography
        @Composable @ReadOnlyComposable get() = localNewMNTypography.current

    val elevation: MNElevation
        @Composable @ReadOnlyComposable get() = localMNElevation.current

    val shapes: MNShapes
        @Composable @ReadOnlyComposable get() = localMNShapes.current

    val spaces: MNSpaces
        @Composable @ReadOnlyComposable get() = localMNSpaces.current

    val radii: MNRadii
        @Composable @ReadOnlyComposable get() = localMNRadii.current

    @Composable
    @ReadOnlyComposable
    fun textPrimaryColor(): Color = colors.textPrimary

    @Composable
    @ReadOnlyComposable
    fun textSecondaryColor(): Color = colors.textSecondary
}

/**
 * Provides the app's theme to [content]. Each value given here replaces the enclosing one; the
 * others stay as they are. The colors are rebuilt when the mode, the theme data or the ripple is
 * given, from the enclosing mode and theme data for whichever of those is not.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MNTheme(
    darkMode: Boolean? = null,
    themeDataProvider: (@Composable () -> ThemeData)? = null,
    // Gives a RippleConfiguration; typed Any so that callers need no opt-in to the experimental type.
    rippleConfigProvider: (@Composable () -> Any)? = null,
    layoutDirectionProvider: (@Composable () -> LayoutDirection)? = null,
    typographyProvider: (@Composable () -> MNTypography)? = null,
    newMNTypographyProvider: (@Composable () -> NewMNTypography)? = null,
    mnElevationProvider: (@Composable () -> MNElevation)? = null,
    mnShapesProvider: (@Composable () -> MNShapes)? = null,
    mnSpacesProvider: (@Composable () -> MNSpaces)? = null,
    mnRadiiProvider: (@Composable () -> MNRadii)? = null,
    content: @Composable () -> Unit,
) {
    // Only given values are collected; with none, content sees the enclosing values unchanged.
    val values = ArrayList<ProvidedValue<*>>()
    val themeData = themeDataProvider?.invoke()
    if (themeData != null) {
        // The flag of the enclosing tracker is kept, so new theme data does not reset it.
        values.add(localMNTheme provides ThemeTracker(localMNTheme.current.hasExecutedAtLeastOnce, themeData))
    }
    // Any of the three rebuilds the colors. For example, MNTheme(darkMode = true) inside a theme
    // with data D gives the dark colors of D.
    if (themeData != null || darkMode != null || rippleConfigProvider != null) {
        val isDarkMode = darkMode ?: localMNColors.current.isDarkMode
        // Without new theme data, the enclosing tracker's data is used, so community colors carry
        // down.
        val colorThemeData = themeData ?: localMNTheme.current.themeData
        // When no ripple provider is given, the enclosing ripple is provided again; a provider
        // returning anything other than a RippleConfiguration makes the cast throw.
        val rippleConfig = rippleConfigProvider?.invoke() as RippleConfiguration? ?: LocalRippleConfiguration.current
        values.add(localMNColors provides getMNColors(isDarkMode, colorThemeData))
        // The ripple is provided whenever the colors are, so the two are always set together.
        values.add(LocalRippleConfiguration provides rippleConfig)
    }
    // Each provider is called only when given, as a composable call in this composition.
    layoutDirectionProvider?.let { values.add(LocalLayoutDirection provides it()) }
    typographyProvider?.let { values.add(localMNTypography provides it()) }
    newMNTypographyProvider?.let { values.add(localNewMNTypography provides it()) }
    mnElevationProvider?.let { values.add(localMNElevation provides it()) }
    mnShapesProvider?.let { values.add(localMNShapes provides it()) }
    mnSpacesProvider?.let { values.add(localMNSpaces provides it()) }
    mnRadiiProvider?.let { values.add(localMNRadii provides it()) }
    CompositionLocalProvider(*values.toTypedArray(), content = content)
}
