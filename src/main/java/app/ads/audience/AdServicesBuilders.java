/*
 * Static factories for Android Ad Services builders covering ad data, custom audiences, trusted
 * bidding data, leave requests, and web source and trigger parameters. Each call returns a new,
 * unconfigured builder. The two web builders take their registration URI up front because those
 * builder constructors require it, while noOp and doNothing have empty bodies.
 */
package app.ads.audience;

import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

/**
 * Declared abstract, so it cannot be instantiated directly; every member is static.
 */
public abstract class AdServicesBuilders {

    public static void noOp() {
    }

    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }

    public static CustomAudience.Builder newCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static LeaveCustomAudienceRequest.Builder newLeaveCustomAudienceRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(final Uri registrationUri) {
        return new WebTriggerParams.Builder(registrationUri);
    }

    public static WebSourceParams.Builder newWebSourceParamsBuilder(final Uri registrationUri) {
        return new WebSourceParams.Builder(registrationUri);
    }

    public static void doNothing() {
    }

}
