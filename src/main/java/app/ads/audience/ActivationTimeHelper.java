/*
 * Sets the activation time on a custom-audience builder and returns the builder that
 * setActivationTime gives back, so setters can be chained.
 */
package app.ads.audience;

import android.adservices.customaudience.CustomAudience;

import java.time.Instant;

public abstract class ActivationTimeHelper {

    public static CustomAudience.Builder withActivationTime(
            final CustomAudience.Builder builder,
            final Instant activationTime) {

        return builder.setActivationTime(activationTime);
    }

}
