package com.syrino.android.app.network

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.HttpHeaders
import com.syrino.android.models.utils.LocaleUtil
import okhttp3.Interceptor
import okhttp3.Response

/** Tells the server the language the app shows, so its texts come back in that language. */
class AcceptedLanguageHeaderInterceptor : Interceptor
{
    override fun intercept(chain: Interceptor.Chain): Response
    {
        val language = LocaleUtil.getEffectiveLanguageTag(MBApplication.getContext())
        val request = chain.request().newBuilder()
            .header(HttpHeaders.ACCEPT_LANGUAGE, language)
            .build()
        return chain.proceed(request)
    }
}
