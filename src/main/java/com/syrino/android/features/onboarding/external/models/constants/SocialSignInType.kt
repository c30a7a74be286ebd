package com.syrino.android.features.onboarding.external.models.constants

/**
 * The social accounts a member can sign in or sign up with.
 */
enum class SocialSignInType {
  /**
   * Each value maps to an auth strategy in validateForSocialAuthentication, so a new one needs a
   * mapping there.
   */
  GOOGLE, FACEBOOK, LINKED_IN
}
