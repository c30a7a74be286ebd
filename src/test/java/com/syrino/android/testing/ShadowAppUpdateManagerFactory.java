package com.syrino.android.testing;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Play Store's in-app update service in the host: there is no Play Store here, so
 * the app gets the library's own FakeAppUpdateManager, which answers "no update available".
 */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory
{
    /**
     * Each call gives a new FakeAppUpdateManager, so state set on one fake is not seen through
     * another create call.
     */
    @Implementation
    public static AppUpdateManager create(Context context)
    {
        return new FakeAppUpdateManager(context);
    }
}
