/*
 * Five progress labels for the Membership Status step, each exposing four derived flags through
 * exhaustive when expressions, so adding a constant forces every flag to be decided for it.
 */
package com.syrino.android.features.onboarding.internal.models.constants

/**
 * Enumerated labels for the progress of the Membership Status step.
 */
enum class InternalMembershipStatusStepState {
  NOT_STARTED, INCOMPLETE_ACTIVE, TROUBLE, COMPLETE, COMPLETE_ACTIVE;

  val hasStarted: Boolean get() = when(this) {
    NOT_STARTED -> false
    COMPLETE,
    INCOMPLETE_ACTIVE,
    TROUBLE,
    COMPLETE_ACTIVE -> true
  }

  val isActive: Boolean get() = when(this) {
    NOT_STARTED -> false
    COMPLETE -> false
    INCOMPLETE_ACTIVE -> true
    TROUBLE -> true
    COMPLETE_ACTIVE -> true
  }

  /**
   * COMPLETE_ACTIVE is both complete and active, while TROUBLE is active and the only error state.
   */
  val isComplete: Boolean get() = when(this) {
    NOT_STARTED -> false
    COMPLETE -> true
    INCOMPLETE_ACTIVE -> false
    TROUBLE -> false
    COMPLETE_ACTIVE -> true
  }

  val isError: Boolean get() = when(this) {
    NOT_STARTED -> false
    COMPLETE -> false
    INCOMPLETE_ACTIVE -> false
    TROUBLE -> true
    COMPLETE_ACTIVE -> false
  }
}
