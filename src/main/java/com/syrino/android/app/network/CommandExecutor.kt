/*
 * Builds one shared OkHttp client and Retrofit command service when the object is first used, and
 * runs commands through asyncExecute, which sends every failure to handleError. handleError picks
 * between handing the error to the caller's callback, starting an app-wide flow (connection lost,
 * maintenance, payment, session, upgrade, MFA, locked item, error resolution), or both. The choice
 * depends on whether the error is a network failure, whether the command wants a retry, the HTTP
 * status and the command's errorPolicy. Two debug-only flags can be toggled at runtime, and
 * getDynamicCommandService builds separate, simpler clients for other base URLs.
 */
package com.syrino.android.app.network

import com.syrino.android.app.models.spaces.SpaceDeserializer
import com.syrino.android.app.models.spaces.api.Space
import com.datadog.android.DatadogEventListener
import com.datadog.android.DatadogInterceptor
import com.google.gson.GsonBuilder
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.HttpStatus
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.mfa.fragments.MFASetupRequiredFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.network.PostDataSerializer
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.MNHttpLoggingInterceptor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import debuginterceptors.BugReportAction
import app.dispatch9.MaintenanceModeInterceptor
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

object CommandExecutor
{
    // Only toggleMaintenanceMode changes this, and only in debug builds; other code reads it
    // through isMaintenanceModeEnabled.
    private var maintenanceMode: Boolean = false
    private var cacheBypassMode: Boolean = false

    // Built once in init and shared by commandService; it carries every interceptor and the disk
    // cache set up below.
    val okHttpClient: OkHttpClient
    val commandService: CommandService

    // Application interceptors run in the order they are added; CustomInterceptor is a network
    // interceptor, so OkHttp skips it for responses served from the cache.
    init
    {
        Timber.d("Initializing Command Executor...")

        val httpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(DatadogInterceptor())
            .eventListenerFactory(DatadogEventListener.Factory())
            .addInterceptor(NoContentInterceptor())
            .addNetworkInterceptor(CustomInterceptor)
            .addInterceptor(AcceptedLanguageHeaderInterceptor())
            .addInterceptor(OriginTraceIdInterceptor())
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)

        // The maintenance and bug-report interceptors are added only in debug builds, after the
        // always-present interceptors.
        if (Config.isDebug())
        {
            httpClientBuilder
                .addInterceptor(MaintenanceModeInterceptor())
                .addInterceptor(BugReportAction())
        }

        val log = Log.RetrofitLog()
        val logger = MNHttpLoggingInterceptor(log)
        // BODY level logs request and response headers and bodies for every call.
        logger.level = HttpLoggingInterceptor.Level.BODY

        httpClientBuilder.addInterceptor(logger)

        try
        {
            // A failure here is only logged and the client is built without a cache; the size is
            // 10 * 1024 * 1024 = 10,485,760 bytes.
            httpClientBuilder.cache(Cache(MBApplication.getContext().cacheDir, 10L * 1024 * 1024)) // 10 MB
        }
        catch (e: Exception)
        {
            Timber.e("Unable to set HTTP Cache: " + e.message)
        }

        okHttpClient = httpClientBuilder.build()

        Timber.d("Configuring REST Client URL: " + Config.getServerUrl())

        // NullOnEmptyConverterFactory is registered before the Gson factory, so it gets each
        // response type first and passes non-empty bodies on to Gson.
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(Config.getServerUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(
                GsonBuilder()
                    .registerTypeAdapter(PostData::class.java, PostDataSerializer())
                    .registerTypeAdapter(Space::class.java, SpaceDeserializer())
                    .create()
            ))
            .build()

        commandService = retrofit.create(CommandService::class.java)
    }

    // Work runs in a fixed order: null input, then network errors, then retry, then a switch on
    // HTTP status. For most handled statuses a policy in the allowed set gets the error through
    // the callback, and only BUBBLE_AND_HANDLE also goes on to the app-level handling. Any other
    // policy skips the callback and only runs that handling.
    fun <T> handleError(
        commandError: CommandError?,
        handler: SubscriptionHandler,
        command: Command<T>,
        session: MNConsumer<in T>?,
        error: MNConsumer<in CommandError>?
    ) {

        if (commandError == null) {
            Timber.w(commandError as Throwable?, "Non-Command Error Caught")
            return
        }

        val errorCode = commandError.code
        val errorMessage = commandError.message
        Timber.d("Command Error (Code $errorCode): $errorMessage")

        if (commandError.isCode(ErrorCode.NETWORK_ERROR)) {
            val errorPolicy = command.errorPolicy
            // With BUBBLE_AND_HANDLE the callback runs and the connection-lost flow starts, with
            // BUBBLE_ALL only the callback runs, and any other policy only starts the
            // connection-lost flow.
            when (errorPolicy) {
                ServerErrorPolicy.BUBBLE_AND_HANDLE ->{
                    Timber.d("Network Connection Problems. Bubbling, but also handling the error...")
                    MNCallback.safeInvoke(error, commandError)
                    App.beginConnectionLost()
                }
                ServerErrorPolicy.BUBBLE_ALL -> {
                    Timber.d("Network Connection Problems. Bubbling as per Server Error Policy...")
                    MNCallback.safeInvoke(error, commandError)
                }
                else ->{
                    Timber.d("Network Connection Problems. Showing Connection Lost Error...")
                    App.beginConnectionLost()
                }
            }
            return
        }

        // A retry sends command.retrySource as a new Command with the same handler and callbacks,
        // and the original error is never delivered. The !! means retrySource must be set whenever
        // shouldRetry returns true.
        if (command.shouldRetry(commandError.status)) {
            val retryCommand = Command<T>()
            retryCommand.send(handler, command.retrySource!!, session, error)
            return
        }

        when (commandError.status) {
            503 -> {
                val errorPolicy = command.errorPolicy
                // For example, BUBBLE_ALL calls the callback and returns, BUBBLE_AND_HANDLE calls
                // it and then starts maintenance, and BUBBLE_CRITICAL skips the callback and
                // starts maintenance.
                if (errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_ALL, ServerErrorPolicy.BUBBLE_AND_HANDLE)) {
                    Timber.d("Bubbling HTTP 503 as per Server Error Policy...")
                    MNCallback.safeInvoke(error, commandError)

                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)){
                        return
                    }
                }

                Timber.d("Handling Maintenance Mode Error (HTTP 503)")
                App.beginMaintenance(handler)
            }
            402 -> {
                val errorPolicy = command.errorPolicy
                if (errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_ALL, ServerErrorPolicy.BUBBLE_CRITICAL, ServerErrorPolicy.BUBBLE_AND_HANDLE, ServerErrorPolicy.BUBBLE_PAYMENT)) {
                    Timber.d("Bubbling HTTP 402 as per Server Error Policy...")
                    MNCallback.safeInvoke(error, commandError)

                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)){
                        return
                    }
                }

                Timber.d("Handling Payment Required Error (HTTP 402)")
                // A dark loading dialog is shown before payment resolution starts; resolution
                // success does nothing here, and a failure is forwarded to the error callback.
                LoadingDialog.showDark()

                App.beginPaymentResolution(
                    handler,
                    commandError,
                    { },
                    { MNCallback.safeInvoke(error, it) }
                )
            }
            401, 498 -> {
                val errorPolicy = command.errorPolicy
                if (errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_ALL, ServerErrorPolicy.BUBBLE_CRITICAL, ServerErrorPolicy.BUBBLE_SESSION, ServerErrorPolicy.BUBBLE_AND_HANDLE)) {
                    Timber.d("Bubbling HTTP 401/498 as per Server Error Policy...")
                    MNCallback.safeInvoke(error, commandError)

                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)) {
                        return
                    }
                }

                // This only logs; the session-expired flow below still starts.
                if (ExternalOnboarding.isActive) {
                    Timber.e("ONBOARDING IS ACTIVE BUT SERVER ERROR POLICY WON'T BUBBLE ERRORS!!!")
                }
                // A no-op consumer stands in when the caller gave no error callback.
                App.beginSessionExpired(handler, commandError, { }, error ?: MNConsumer { })
            }
            426 -> {
                // The policy is not checked here, so the upgrade flow always starts, with a
                // generic string resource when the error has no message.
                App.beginUpgradeRequired(commandError.message ?: TechDebt.resolveString(R.string.unknown_error))
            }
            449 -> {
                val errorPolicy = command.errorPolicy
                if (errorPolicy.isEqualAny(
                        ServerErrorPolicy.BUBBLE_ALL,
                        ServerErrorPolicy.BUBBLE_CRITICAL,
                        ServerErrorPolicy.BUBBLE_SESSION,
                        ServerErrorPolicy.BUBBLE_AND_HANDLE
                    )
                ) {
                    Timber.d("Bubbling HTTP 449 as per Server Error Policy...")
                    error?.accept(commandError)

                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)) {
                        return
                    }
                }

                Timber.d("Handling MFA Required Error (HTTP 449)")
                MFASetupRequiredFragment().show()
            }
            423 -> {
                val errorPolicy = command.errorPolicy
                if (errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_ALL, ServerErrorPolicy.BUBBLE_AND_HANDLE)) {
                    Timber.d("Bubbling HTTP 423 as per Server Error Policy...")
                    MNCallback.safeInvoke(error, commandError)

                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)){
                        return
                    }
                }

                Timber.d("Handling Locked Resource Error (HTTP 423)")
                // The loading dialog is closed before the locked-item dialog is shown.
                LoadingDialog.close()
                DialogUtil.showItemLockedDialog()
            }
            403, 406 -> {
                val errorPolicy = command.errorPolicy
                if (errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_ALL, ServerErrorPolicy.BUBBLE_CRITICAL, ServerErrorPolicy.BUBBLE_AND_HANDLE, ServerErrorPolicy.BUBBLE_PAYMENT)) {
                    Timber.d("Bubbling HTTP 403 as per Server Error Policy...")
                    MNCallback.safeInvoke(error, commandError)

                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)){
                        return
                    }
                }

                Timber.d("Handling Forbidden (403) and Not Acceptable (406) Errors")
                LoadingDialog.showDark()
                // If resolution succeeds, the original commandError is still handed to the error
                // callback; if it fails, the error from the resolution is handed on instead.
                App.beginErrorResolution(
                    handler,
                    commandError,
                    { MNCallback.safeInvoke(error, commandError) },
                    { MNCallback.safeInvoke(error, it) }
                )
            }
            else -> {
                // Any status not listed above is suppressed only under IGNORE; every other policy
                // passes it to the error callback.
                if (command.errorPolicy.isEqualAny(ServerErrorPolicy.IGNORE)) {
                    Timber.d("Ignoring HTTP %d as per Server Error Policy...", commandError.status)
                    return
                }

                Timber.d("Received HTTP %d. Bubbling Error Up.", commandError.status)
                MNCallback.safeInvoke(error, commandError)
            }
        }
    }

    @JvmStatic
    fun <T> asyncExecute(
        handler: SubscriptionHandler,
        command: Command<T>,
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError>
    ): Disposable {
        // Any non-CommandError throwable is wrapped in a CommandError, so handleError never gets
        // null from here; onSuccess is passed as the session consumer that a retry delivers to.
        // The cast of command.source to Observable<T> is unchecked.
        return AsyncExecutor.execute(handler, command.source as Observable<T>, onSuccess) { commandError ->
            handleError(commandError as? CommandError ?: CommandError(commandError), handler, command, onSuccess, onError)
        }
    }

    val isCacheBypassModeEnabled: Boolean
        get() = cacheBypassMode

    val isMaintenanceModeEnabled: Boolean
        get() = maintenanceMode

    // Does nothing outside debug builds; in debug builds a toast shows the new state.
    fun toggleCacheBypassMode() {
        if (Config.isDebug()) {
            cacheBypassMode = !cacheBypassMode
            val modeStatus = if (cacheBypassMode) "enabled!" else "disabled!"
            ToastUtil.showDefault("Cache Bypass Mode is now: $modeStatus")
        }
    }

    fun toggleMaintenanceMode() {
        if (Config.isDebug()) {
            maintenanceMode = !maintenanceMode
            val modeStatus = if (maintenanceMode) "enabled!" else "disabled!"
            ToastUtil.showDefault("Maintenance mode is now $modeStatus")
        }
    }

    // Each call builds a new client and Retrofit instance without the shared interceptors, cache
    // or NullOnEmptyConverterFactory. Setting disableHtmlEscaping makes Gson write characters such
    // as < and = as they are instead of as unicode escapes.
    @JvmStatic
    fun getDynamicCommandService(url: String, disableHtmlEscaping: Boolean): DynamicCommandService {

        val httpClient = OkHttpClient.Builder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)

        val log = Log.RetrofitLog()
        val logger = MNHttpLoggingInterceptor(log)
        logger.level = HttpLoggingInterceptor.Level.BODY
        httpClient.addInterceptor(logger)

        val gsonBuilder = GsonBuilder()
        if (disableHtmlEscaping) {
            gsonBuilder.disableHtmlEscaping()
        }

        val retrofit = Retrofit.Builder()
            .client(httpClient.build())
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return retrofit.create(DynamicCommandService::class.java)
    }

    class NoContentInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Rebuilds the request unchanged before proceeding, then inspects the response status.
            val response = chain.proceed(
                chain
                    .request()
                    .newBuilder()
                    .build()
            )

            // A response whose code equals HttpStatus.OK_NO_CONTENT is turned into an exception;
            // since it is an IOException, the call fails instead of returning a response.
            if (response.code == HttpStatus.OK_NO_CONTENT) {
                throw NoContentException()
            }

            return response
        }
    }

    class NoContentException : IOException()

    // Returns null for empty response bodies instead of handing them to the next converter
    class NullOnEmptyConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            // The delegate is the next converter after this factory, which is the Gson converter
            // for commandService. A contentLength of 0 yields null, while an unknown length of -1
            // still goes to the delegate.
            val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
            return Converter<ResponseBody, Any?> { body ->
                if (body.contentLength() == 0L) null else delegate.convert(body)
            }
        }
    }
}
