package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.syrino.android.contexts.MBApplication
import io.reactivex.Single
import java.util.concurrent.CancellationException

/**
 * Signs the user in with Facebook through the Facebook SDK and hands back the access token, which
 * the server exchanges for a session.
 */
object ExternalFacebookPresenter
{
    private val permissions = listOf("email", "public_profile")

    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * Emits the access token once the user has signed in; a cancelled sign-in is an error too.
     */
    fun authenticate(): Single<String> = Single.create { emitter ->
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult>
        {
            override fun onSuccess(result: LoginResult)
            {
                loginManager.unregisterCallback(callbackManager)
                emitter.onSuccess(result.accessToken.token)
            }

            override fun onCancel()
            {
                loginManager.unregisterCallback(callbackManager)
                emitter.tryOnError(CancellationException("Facebook sign-in was cancelled"))
            }

            override fun onError(error: FacebookException)
            {
                loginManager.unregisterCallback(callbackManager)
                emitter.tryOnError(error)
            }
        })
        loginManager.logInWithReadPermissions(MBApplication.getMainActivity(), callbackManager, permissions)
    }
}
