package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.contexts.ContextResolver

/**
 * The receiver is a string resource id; resolving goes through the given ContextResolver rather
 * than a global context, so callers control which configuration supplies the text.
 */
fun Int.get(contextResolver: ContextResolver): String = contextResolver.resolveString(this)

/**
 * Returns this resource id when [flag] is enabled, otherwise [flagOffId].
 */
fun Int.getIfFlagEnabled(
        flags: FeatureFlagContainer,
        flag: FeatureFlag,
        flagOffId: Int) = if (flags.isFeatureFlagEnabled(flag)) this else flagOffId

/**
 * Returns this resource id when [flag] is enabled, otherwise [flagOffId].
 */
fun Int.getIfFlagEnabled(
    flags: FeatureFlagContainer,
    flag: TransitionalFeatureFlag,
    flagOffId: Int
) = if (flags.isFeatureFlagEnabled(flag)) this else flagOffId
