package com.syrino.android.app.models.spaces

interface FeatureFlagContainer
{
  fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean
  fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean

  /**
   * Returns true when all of the passed in [FeatureFlag]s are enabled.
   * Returns false when any of the [FeatureFlag]s are disabled.
   */
  fun isAllFeatureFlagsEnabled(vararg features: FeatureFlag): Boolean
  {
    // An empty argument list returns true, and the loop stops at the first disabled flag, so later
    // flags are never checked.
    for(feature in features) {
      if(!isFeatureFlagEnabled(feature)) {
        return false
      }
    }

    return true
  }

  /**
   * Returns true when any of the passed in [FeatureFlag]s are enabled.
   * Returns false when none of the [FeatureFlag]s are enabled.
   */
  fun isAnyFeatureFlagEnabled(vararg features: FeatureFlag): Boolean
  {
    // An empty argument list returns false, and the first enabled flag ends the loop without
    // checking the rest.
    for(feature in features) {
      if(isFeatureFlagEnabled(feature)) {
        return true
      }
    }

    return false
  }

  /**
   * Returns true when all of the passed in [TransitionalFeatureFlag]s are enabled.
   * Returns false when any of the [TransitionalFeatureFlag]s are disabled.
   */
  fun isAllFeatureFlagsEnabled(vararg features: TransitionalFeatureFlag): Boolean
  {
    // Same rule as the FeatureFlag overload: true for no arguments, stops at the first disabled
    // flag.
    for(feature in features) {
      if(!isFeatureFlagEnabled(feature)) {
        return false
      }
    }

    return true
  }

  /**
   * Returns true when any of the passed in [TransitionalFeatureFlag]s are enabled.
   * Returns false when none of the [TransitionalFeatureFlag]s are enabled.
   */
  fun isAnyFeatureFlagEnabled(vararg features: TransitionalFeatureFlag): Boolean
  {
    // Same rule as the FeatureFlag overload: false for no arguments, stops at the first enabled
    // flag.
    for(feature in features) {
      if(isFeatureFlagEnabled(feature)) {
        return true
      }
    }

    return false
  }
}
