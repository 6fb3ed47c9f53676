package com.syrino.android.app.utils

import com.syrino.android.app.BuildConstants
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.AppTokenData
import com.syrino.android.models.utils.SharedPrefUtil

/**
 * Builds the Authorization header values the REST calls send: the app token (for calls made
 * before or without a signed-in user), the user token of a network, or the basic app credentials
 * used to obtain an app token in the first place. Every value is "" when the token is missing.
 */
object AuthUtil
{
    private const val PREF_APP_TOKEN = "pref_app_token"

    private var appToken: String? = null

    @JvmStatic
    fun formatBearer(token: String): String = if (token.isBlank()) "" else "Bearer $token"

    /** The app credentials, sent only to create an app token. */
    @JvmStatic
    fun getInitialAuth(): String = BuildConstants.BASIC_AUTHENTICATION.get

    @JvmStatic
    fun setAppAuth(token: String)
    {
        appToken = token
        SharedPrefUtil.putString(PREF_APP_TOKEN, token)
    }

    @JvmStatic
    fun setAppAuth(tokenData: AppTokenData)
    {
        setAppAuth(tokenData.tokenString)
    }

    @JvmStatic
    fun getAppAuth(): String
    {
        val token = appToken ?: SharedPrefUtil.getString(PREF_APP_TOKEN, "").also { appToken = it }
        return formatBearer(token)
    }

    /** The user token of the current network. */
    @JvmStatic
    fun getUserAuth(): String = if (Network.hasCurrent()) getUserAuth(Network.current().id) else ""

    @JvmStatic
    fun getUserAuth(networkId: Long): String = formatBearer(AppSession.getUserToken(networkId))

    /** The user token of the current network, else the app token. */
    @JvmStatic
    fun getUserAuthWithFallback(): String =
        if (Network.hasCurrent()) getUserAuthWithFallback(Network.current().id) else getAppAuth()

    @JvmStatic
    fun getUserAuthWithFallback(networkId: Long): String =
        if (AppSession.hasUserToken(networkId)) getUserAuth(networkId) else getAppAuth()

    /**
     * The user token of the network being entered (the intermediate one, else the current one),
     * else the app token.
     */
    @JvmStatic
    fun getActiveAuthWithFallback(): String
    {
        if (!Network.hasIntermediate() && !Network.hasCurrent()) return getAppAuth()
        return getUserAuthWithFallback(Network.intermediate(true).id)
    }
}
