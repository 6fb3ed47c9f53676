package com.syrino.android.app.realtime.api

import com.syrino.android.app.realtime.data.PusherAuthorizationRequestData
import com.syrino.android.app.realtime.data.PusherAuthorizationResultData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Authorizes private and presence channels in batches: one request names the socket and every
 * channel, the answer maps each channel name to its own result. The headers come from
 * PusherHeaderInterceptor.
 */
interface PusherAPI {
    /** [host] is the Pusher host the socket is connected to (null for the default cluster). */
    @POST("api/v1/pusher/auth")
    fun authorize(
        @Query("host") host: String?,
        @Body request: PusherAuthorizationRequestData
    ): Call<Map<String, PusherAuthorizationResultData>>
}
