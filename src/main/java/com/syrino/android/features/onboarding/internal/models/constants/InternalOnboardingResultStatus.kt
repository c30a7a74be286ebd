package com.syrino.android.features.onboarding.internal.models.constants

/**
 * Describes the kind of result associated with an internal onboarding session conclusion.
 */
enum class InternalOnboardingResultStatus {
  /**
   * PLAN_PURCHASED is separate from COMPLETED, so callers can tell a purchase apart from a plain
   * completion.
   */
  PLAN_PURCHASED, ERROR, COMPLETED, DISMISSED, CANCELED
}
