package com.syrino.android.contexts

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import coil.ImageLoader
import app.startup.AppInitializer
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.syrino.android.BuildConfig
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkConnectivityHandler
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

/**
 * The Application the manifest names. The companion holds the app-wide state that the rest of the
 * code reads: the application context, the activity in front, the coroutine scope, the event and
 * navigation buses and the image loader.
 */
class MBApplication : Application()
{
    override fun onCreate()
    {
        super.onCreate()
        instance = this

        if (isDebug)
        {
            Timber.plant(Timber.DebugTree())
        }
        Timber.d("Application Created")

        networkConnectivityHandler = NetworkConnectivityHandler()
    }

    companion object
    {
        private lateinit var instance: MBApplication

        private var currentMainActivity: MainActivity? = null
        private var foreground = false
        private var realtimeSuspendAllowed = true

        // The app's shared objects come from app.startup.AppInitializer's suppliers: 14 the
        // navigation bus, 15 the event bus, 16 the main scope, 17 the image loader.
        private val scopeLazy: Lazy<CoroutineScope> = lazy { AppInitializer(16).invoke() as CoroutineScope }
        private val eventBusLazy: Lazy<EventBus> = lazy { AppInitializer(15).invoke() as EventBus }
        private val navigationBusLazy: Lazy<NavigationBus> = lazy { AppInitializer(14).invoke() as NavigationBus }
        private val imageLoaderLazy: Lazy<ImageLoader> = lazy { AppInitializer(17).invoke() as ImageLoader }

        private val trackers = mutableMapOf<String, Tracker>()
        private var intercomInitialized = false

        // region Context

        val context: Context
            @JvmName("contextValue") get() = instance.applicationContext

        /** The application's shared services (popups). */
        @JvmStatic
        val component: AppComponent by lazy { AppComponent() }

        @JvmStatic
        fun getContext(): Context = context

        @JvmStatic
        fun getAppContext(): Context = context

        @JvmStatic
        fun get(): Context = context

        @JvmStatic
        fun get(@StringRes stringRes: Int): String = context.getString(stringRes)

        @JvmStatic
        val applicationHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        var networkConnectivityHandler: NetworkConnectivityHandler? = null
            private set

        @JvmStatic
        val isDebug: Boolean
            get() = BuildConfig.DEBUG

        @JvmStatic
        val screenWidth: Int
            get() = context.resources.displayMetrics.widthPixels

        @JvmStatic
        fun getScreenHeight(): Int = context.resources.displayMetrics.heightPixels

        // endregion

        // region Activity

        val mainActivity: MainActivity
            @JvmName("mainActivityValue") get() = currentMainActivity
                ?: throw UninitializedPropertyAccessException("MBApplication.mainActivity has not been initialized")

        @JvmStatic
        fun getMainActivity(): MainActivity = mainActivity

        @JvmStatic
        fun setMainActivity(activity: MainActivity)
        {
            currentMainActivity = activity
        }

        val isMainActivityInitialized: Boolean
            @JvmName("isMainActivityInitializedValue") get() = currentMainActivity != null

        @JvmStatic
        fun isMainActivityInitialized(): Boolean = isMainActivityInitialized

        /** True while the activity in front is not the main one (a picture-in-picture activity). */
        @JvmStatic
        val isSecondaryActivityActive: Boolean
            get() = currentMainActivity is BasePipActivity

        val isForeground: Boolean
            @JvmName("isForegroundValue") get() = foreground

        @JvmStatic
        fun isForeground(): Boolean = foreground

        @JvmStatic
        fun setForeground(value: Boolean)
        {
            foreground = value
        }

        /** True while the app is in the foreground and a fragment is current. */
        @JvmStatic
        val isResumed: Boolean
            get() = foreground && FragmentNavigator.hasCurrentFragment

        /** Whether the main activity may suspend realtime when it is destroyed. */
        @JvmStatic
        val isRealtimeSuspendAllowed: Boolean
            get() = realtimeSuspendAllowed

        @JvmStatic
        fun setRealtimeSuspendAllowed(value: Boolean)
        {
            realtimeSuspendAllowed = value
        }

        /** An error that arrived while a secondary activity was in front, resolved on the next resume. */
        @JvmStatic
        var deferredCommandErrorForResolution: CommandError? = null

        @JvmStatic
        fun consumeDeferredCommandErrorForResolution(): CommandError?
        {
            val error = deferredCommandErrorForResolution
            deferredCommandErrorForResolution = null
            return error
        }

        // endregion

        // region Scope and buses

        val scope: CoroutineScope
            @JvmName("scopeValue") get() = scopeLazy.value

        @JvmStatic
        fun getScope(): CoroutineScope = scope

        val eventBus: EventBus
            @JvmName("eventBusValue") get() = eventBusLazy.value

        @JvmStatic
        fun getEventBus(): EventBus = eventBus

        val navigationBus: NavigationBus
            @JvmName("navigationBusValue") get() = navigationBusLazy.value

        @JvmStatic
        fun getNavigationBus(): NavigationBus = navigationBus

        /** Commands emitted here reach the collectors of [navigationBus]. */
        @JvmStatic
        val navigationCommands: MutableSharedFlow<NavigationCommand>
            get() = navigationBus.messages

        // endregion

        // region Images and analytics

        val imageLoader: ImageLoader
            @JvmName("imageLoaderValue") get() = imageLoaderLazy.value

        @JvmStatic
        fun getImageLoader(): ImageLoader = imageLoader

        /** The tracker of the app's analytics key, or null when the configuration has none. */
        @JvmStatic
        fun getTracker(): Tracker? = trackerFor(AppConfig.analyticsKey)

        /** The tracker of the current network's own analytics key, or null when it has none. */
        @JvmStatic
        fun getCustomTracker(): Tracker?
        {
            if (!Network.hasCurrent() || !Network.current().hasCustomerAnalyticsKey()) return null
            return trackerFor(Network.current().customerAnalyticsKey)
        }

        private fun trackerFor(key: String): Tracker?
        {
            if (key.isBlank()) return null
            return synchronized(trackers) {
                trackers.getOrPut(key) { GoogleAnalytics.getInstance(context).newTracker(key) }
            }
        }

        // endregion

        // region Intercom

        /** Sets up Intercom once, with the keys of the app configuration; false while the configuration has none. */
        @JvmStatic
        fun initializeIntercom(): Boolean
        {
            if (intercomInitialized) return true
            val apiKey = AppConfig.intercomApiKey
            val appId = AppConfig.intercomAppId
            if (apiKey.isBlank() || appId.isBlank())
            {
                Timber.d("No Intercom keys in the configuration, Intercom is not initialized")
                return false
            }
            Intercom.initialize(instance, apiKey, appId)
            intercomInitialized = true
            return true
        }

        @JvmStatic
        fun sendIntercomToken(client: IntercomPushClient, token: String)
        {
            initializeIntercom()
            if (intercomInitialized) client.sendTokenToIntercom(instance, token)
        }

        @JvmStatic
        fun handleIntercomPush(client: IntercomPushClient, data: Map<String, String>)
        {
            initializeIntercom()
            if (intercomInitialized) client.handlePush(instance, data)
        }

        // endregion
    }
}
