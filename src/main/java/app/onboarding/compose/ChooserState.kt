package app.onboarding.compose

/** The onboarding chooser screen's phase: the splash logo first, then the chooser itself. */
enum class ChooserState {
    /**
     * Declared first, so Splash has ordinal 0 and comes before Chooser.
     */
    Splash,
    Chooser
}
