package providers

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network

/**
 * [kind] 21: whether imported subscriptions are confirmed by a verification email in the current
 * network (the migration popup's retry wording).
 */
class MigrationFlagProvider(val kind: Int) : () -> Boolean
{
    override fun invoke(): Boolean = when (kind)
    {
        // Read on every call, so it follows whichever network is current when asked. Other kinds
        // throw.
        21 -> Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_EMAIL_VERIFICATION)
        else -> throw IllegalArgumentException("Unknown flag kind: $kind")
    }
}
