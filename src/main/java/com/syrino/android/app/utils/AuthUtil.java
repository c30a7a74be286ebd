/*
 * Builds HTTP Authorization header values: a Bearer header from either a network's user token in
 * AppSession or the app token in AppConfig, and a Basic header from the configured basic token.
 * The fallback methods choose the token from session state, and the direct getters log a missing
 * token but still return a header.
 */
package com.syrino.android.app.utils;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.features.debug.DebugHelper;
import com.syrino.android.presenters.utils.Log;

import timber.log.Timber;

public class AuthUtil
{
    public static String formatBearer(String token)
    {
        // Plain concatenation, so "abc" gives "Bearer abc" and a null token gives "Bearer null".
        return "Bearer " + token;
    }

    public static String formatBasic(String token)
    {
        return "Basic " + token;
    }

    public static String getUserAuthWithFallback()
    {
        return getUserAuthWithFallback(Network.current().getId());
    }

    public static String getUserAuthWithFallback(long networkId)
    {
        // The user path runs only when a token exists, so getUserAuth's missing-token logging is
        // not reached from here.
        if (AppSession.hasUserToken(networkId))
        {
            return getUserAuth(networkId);
        }
        else
        {
            return getAppAuth();
        }
    }

    public static String getUserAuth()
    {
        return getUserAuth(Network.current().getId());
    }

    public static String getUserAuth(long networkId)
    {
        boolean userTokenIsInvalid = !AppSession.hasUserToken(networkId);
        // Logs to Timber and to the server, then still builds the header from whatever AppSession
        // returns; nothing here stops the request.
        if (userTokenIsInvalid)
        {
            String logMessage = "User Token missing or blank for network: " + networkId + "\nStack Trace:\n" + DebugHelper.getStackTrace();
            Timber.e(logMessage);
            Log.toServer(Log.Label.USER_TOKEN, logMessage);
        }

        return formatBearer(AppSession.getUserToken(networkId));
    }

    public static String getAppAuth()
    {
        if (!AppConfig.hasAppToken())
        {
            Timber.e("App Token is Missing!\nStack Trace:\n%s", DebugHelper.getStackTrace());
        }

        return formatBearer(AppConfig.getAppToken());
    }

    public static String getInitialAuth()
    {
        return formatBasic(AppConfig.getBasicToken());
    }

    public static String getActiveAuthWithFallback()
    {
        // While an intermediate network is set, the app token is used; otherwise the user token,
        // with no app fallback.
        if (AppSession.hasIntermediateNetwork())
        {
            return getAppAuth();
        }

        return getUserAuth();
    }
}
