package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.syrino.android.contexts.MBApplication

import io.reactivex.Observable

/**
 * Facebook login for onboarding, run from the main activity, whose callback manager receives the
 * login result.
 */
object ExternalFacebookPresenter
{
    // Only these read permissions are asked for.
    private val readPermissions = listOf("public_profile", "email")

    // Emits the login result once and completes; a canceled or failed login is emitted as an error.
    fun authenticate(): Observable<LoginResult> = Observable.create { emitter ->
        val activity = MBApplication.getMainActivity()
        val loginManager = LoginManager.getInstance()
        // The callback is registered before the login starts, so no result can arrive unobserved.
        loginManager.registerCallback(activity.callbackManager, object : FacebookCallback<LoginResult>
        {
            override fun onSuccess(result: LoginResult)
            {
                // Every outcome unregisters the callback, so a later login never reaches this
                // finished emitter.
                loginManager.unregisterCallback(activity.callbackManager)
                emitter.onNext(result)
                emitter.onComplete()
            }

            override fun onCancel()
            {
                loginManager.unregisterCallback(activity.callbackManager)
                // Cancel becomes FacebookOperationCanceledException, so subscribers can tell it
                // from a failure by type.
                emitter.onError(FacebookOperationCanceledException())
            }

            override fun onError(error: FacebookException)
            {
                loginManager.unregisterCallback(activity.callbackManager)
                emitter.onError(error)
            }
        })
        // Runs on each subscription; subscribing twice starts two logins.
        loginManager.logInWithReadPermissions(activity, readPermissions)
    }
}
