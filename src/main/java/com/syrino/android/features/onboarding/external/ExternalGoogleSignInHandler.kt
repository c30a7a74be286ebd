package com.syrino.android.features.onboarding.external

import app.auth.signin.CallbackDispatcher

import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication

/**
 * Google sign-in for onboarding: it asks Google for a server auth code, which the app's server
 * exchanges for the account.
 */
object ExternalGoogleSignInHandler
{
    // Google sign-in needs Google Play services on the device.
    @JvmStatic
    fun isGoogleSignInSupported(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MBApplication.getContext()) == ConnectionResult.SUCCESS

    // The auth code goes to onAuthCode; a failed or canceled sign-in goes to onError.
    @JvmStatic
    fun startSignIn(onAuthCode: MNConsumer<Any?>, onError: MNConsumer<CommandError>)
    {
        // The application context is used, so no activity is held by the sign-in client.
        val context = MBApplication.getContext()
        // requestServerAuthCode takes the server's web client id, and requestEmail adds the email
        // to the requested scopes.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(context.getString(R.string.google_server_client_id))
            .build()
        val resultHandler = CallbackDispatcher(onError, onAuthCode, 2)
        // The result comes back through AppUtil's result routing, and the dispatcher gets the
        // request code, result code and data as they arrive.
        AppUtil.startActivityForResult(
            GoogleSignIn.getClient(context, options).signInIntent,
            MNTriConsumer<Int, Int, Intent?> { requestCode, resultCode, data -> resultHandler.accept(requestCode, resultCode, data) }
        )
    }
}
