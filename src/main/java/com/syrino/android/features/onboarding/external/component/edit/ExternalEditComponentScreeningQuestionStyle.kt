package com.syrino.android.features.onboarding.external.component.edit

/**
 * The onboarding input for a screening question's answer: several lines of text, growing with
 * the answer.
 */
class ExternalEditComponentScreeningQuestionStyle : ExternalEditComponentOnboardingStyle()
{
    /**
     * Starts three lines tall so a longer answer has room before the input grows.
     */
    override val minLines: Int = 3
}
