package debuginterceptors

import com.syrino.android.app.network.CommandExecutor
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Debug-only interceptor next to the maintenance one: while cache bypass mode is on, every
 * request is sent to the network instead of being answered from the HTTP cache.
 */
class BugReportAction : Interceptor
{
    override fun intercept(chain: Interceptor.Chain): Response
    {
        val request = chain.request()
        if (!CommandExecutor.isCacheBypassModeEnabled) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build())
    }
}
