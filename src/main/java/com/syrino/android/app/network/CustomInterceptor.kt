/*
 * Sits in the shared client as a network interceptor and adds headers to each outgoing request
 * before proceeding. It sets Accept, adds a JSON Content-Type unless the URL contains "multipart",
 * and attaches a position header. It also replaces the User-Agent, adds the primary space id for
 * Retrofit methods annotated with ContextSpaceId, and adds a realtime socket id when one exists.
 */
package com.syrino.android.app.network

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.useragent.UserAgentUtil
import com.syrino.android.app.utils.LocationTracker
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

object CustomInterceptor : Interceptor
{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response
    {
        val request = chain.request()
        val requestBuilder: Request.Builder = request.newBuilder()

        requestBuilder.addHeader("Accept", "application/json")

        // The check is a plain substring test on the whole URL string, query included.
        if (!request.url.toString().contains("multipart"))
        {
            requestBuilder.addHeader("Content-Type", "application/json")
        }

        // An overridden location takes priority; the tracked location is used only when tracking
        // is enabled and a location is available.
        if (LocationTracker.isLocationOverridden)
        {
            requestBuilder.addHeader("Geo-Position", LocationTracker.locationOverride)
        }
        else if (LocationTracker.isEnabled && LocationTracker.isLocationAvailable)
        {
            requestBuilder.addHeader("Geo-Position", LocationTracker.getLocationString())
        }

        // Removing first leaves only one User-Agent header on the request.
        requestBuilder.removeHeader("User-Agent")
        requestBuilder.addHeader("User-Agent", UserAgentUtil.USER_AGENT_REST)

        // The id is looked up for every request, even ones without the annotation; a value below 0
        // means no space header is added.
        val id = SpaceContext.getPrimarySpace(FragmentNavigator.getCurrentFragmentNonDialog()).id
        // Retrofit tags each request with the Invocation of the service method; requests built
        // outside Retrofit have no tag and never get the space header.
        val invocation = request.tag(Invocation::class.java)
        if (invocation != null)
        {
            for (annotation in invocation.method().annotations)
            {
                if (annotation is ContextSpaceId)
                {
                    if (id > -1)
                    {
                        requestBuilder.addHeader("X-Context-Space-ID", id.toString())
                    }

                    // Stops scanning after the first ContextSpaceId annotation, whether or not a
                    // header was added.
                    break
                }
            }
        }

        // The socket header is added only when a current Network exists and the realtime layer
        // returns a non-null socket id.
        if (Network.hasCurrent())
        {
            Realtime.getSocketId()?.let {
                requestBuilder.addHeader("X-Pusher-Socket-ID", it)
            }
        }

        return chain.proceed(requestBuilder.build())
    }
}
