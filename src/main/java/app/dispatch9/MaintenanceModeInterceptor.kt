/*
 * OkHttp interceptor that reports every response as 503 while both Config.isDebug and the
 * maintenance flag are set.
 */
package app.dispatch9

import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.CommandExecutor
import okhttp3.Interceptor
import okhttp3.Response

class MaintenanceModeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request is still sent; only the returned code changes, since newBuilder keeps the
        // body and headers.
        val response = chain.proceed(chain.request())

        if (Config.isDebug && CommandExecutor.isMaintenanceModeEnabled) {
            return response.newBuilder().code(503).build()
        }

        return response
    }
}
