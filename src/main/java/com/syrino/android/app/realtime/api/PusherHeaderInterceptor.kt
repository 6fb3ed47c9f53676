/*
 * Adds the realtime headers to each request passing through this OkHttp interceptor, rebuilding
 * them per request from the user auth token so token changes take effect immediately.
 */
package com.syrino.android.app.realtime.api

import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.utils.AuthUtil
import okhttp3.Interceptor
import okhttp3.Response

class PusherHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val userAuthToken = AuthUtil.getUserAuthWithFallback()
        // addHeader appends, so an existing header with the same name is kept alongside.
        Realtime.getHeaders(userAuthToken).forEach { (key, value) ->
            builder.addHeader(key, value)
        }
        return chain.proceed(builder.build())
    }
}
