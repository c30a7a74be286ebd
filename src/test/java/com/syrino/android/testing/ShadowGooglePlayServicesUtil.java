package com.syrino.android.testing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Google Play services in the host: a phone that runs the app has them,
 * Robolectric's device has no such package, so the availability check answers that they are there.
 */
@Implements(GooglePlayServicesUtil.class)
public class ShadowGooglePlayServicesUtil
{
    /**
     * Answers SUCCESS for any context, so a check against it always finds the services present.
     */
    @Implementation
    public static int isGooglePlayServicesAvailable(Context context)
    {
        return ConnectionResult.SUCCESS;
    }
}
