/*
 * Sets the expiration time on a custom-audience builder and returns the builder that
 * setExpirationTime gives back, so further setters can be chained.
 */
package app.ads.audience;

import android.adservices.customaudience.CustomAudience;

import java.time.Instant;

public abstract class ExpirationTimeHelper {

    public static CustomAudience.Builder withExpirationTime(final CustomAudience.Builder builder,
                                                            final Instant expirationTime) {

        return builder.setExpirationTime(expirationTime);
    }

}
