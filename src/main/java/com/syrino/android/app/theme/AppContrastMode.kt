package com.syrino.android.app.theme

/**
 * Whether the app is drawn light, dark, or as the system setting says.
 */
enum class AppContrastMode {
    /**
     * FOLLOW_SYSTEM takes the mode from the system setting; LIGHT and DARK ignore that setting.
     */
    FOLLOW_SYSTEM,
    LIGHT,
    DARK,
}
