package com.syrino.android.features.onboarding.internal.models.constants

/**
 * Describes the kind of result associated with an internal onboarding session conclusion.
 */
enum class InternalOnboardingResultStatus {
  /**
   * PLAN_PURCHASED is separate from COMPLETED, so callers can tell a purchase apart from a plain
   * completion.
   */
  PLAN_PURCHASED, ERROR, COMPLETED, DISMISSED, CANCELED,
  /**
   * Results of buying a bundle from its product list: bought, or already held (an active bundle,
   * or a product of it already joined another way).
   */
  SUCCESS, ALREADY_ACTIVE_BUNDLE, ALREADY_INVOLVED_IN_RANGE, ALREADY_INTERNAL_IN_RANGE
}
