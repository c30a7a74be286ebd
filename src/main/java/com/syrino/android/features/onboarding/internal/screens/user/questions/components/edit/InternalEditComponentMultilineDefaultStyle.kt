package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

/**
 * The onboarding input for a multi-line answer: at least three lines tall.
 */
open class InternalEditComponentMultilineDefaultStyle : InternalEditComponentOnboardingStyle()
{
    /**
     * A minimum only; longer answers make the field taller.
     */
    override val minLines: Int = 3
}
