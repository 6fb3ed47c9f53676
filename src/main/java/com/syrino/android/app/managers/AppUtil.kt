package com.syrino.android.app.managers

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.provider.Settings
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.exifinterface.media.ExifInterface

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.syrino.android.BuildConfig
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.safeInvoke
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication.Companion.context
import com.syrino.android.contexts.MBApplication.Companion.mainActivity
import com.syrino.android.data.constants.ArchitectureCode
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.doIfNotBlank
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.rotate
import com.syrino.android.extensions.startsWithAny
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog

import io.reactivex.Observable

import java.util.concurrent.FutureTask

import timber.log.Timber

object AppUtil
{
    const val MIGHTY_UPDATE_COMPLETE_NOTIFICATION_ACTION = "mighty_update_complete"
    const val NOTIFICATION_CHANNEL_ID = "mighty_channel"
    // The version code is read from BuildConfig once and then cached for the life of the process.
    private val versionCodeLazy = lazy { BuildConfig.VERSION_CODE }

    fun cancelNotification(context: Context, notificationId: Int)
    {
        getNotificationService(context).cancel(notificationId)
    }

    fun checkForUpdates(
        context: Context,
        onResult: (canUpdate: Boolean, appUpdateInfo: AppUpdateInfo) ->
        Unit,
    )
    {
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        // Task that resolves with the current update information.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // onResult is called only when the lookup succeeds. On failure the caller hears nothing,
        // so callers must not wait on it.
        appUpdateInfoTask.addOnCompleteListener { task ->
            if (task.isSuccessful)
            {
                val appUpdateInfo = task.result
                onResult(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE, appUpdateInfo)
            }
        }
    }

    @JvmStatic
    fun hideKeyboard() = hideKeyboard(mainActivity.currentFocus)

    /** Shows, in a toast, when the installed build was put on the device. */
    @JvmStatic
    fun showBuildDate()
    {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        ToastUtil.showNeutral(java.text.DateFormat.getDateTimeInstance().format(java.util.Date(installed)))
    }

    /** Signs the user out of the current Network and boots the app again. */
    @JvmStatic
    fun signOut(handler: SubscriptionHandler) = App.signOut(handler)

    @JvmStatic
    fun hideKeyboard(target: View?)
    {
        Timber.d("Hiding Keyboard")
        // With no focused view, a fresh view's window token is passed instead.
        getInputMethodService()
            .hideSoftInputFromWindow(
                if (target.isNotNull()) target!!.windowToken
                else View(mainActivity).windowToken,
                0
            )
    }

    /**
     * Gets an Integer:  The current build number of this release.
     *
     * @return Integer:  The current build number of the app.
     */
    @get:JvmName("buildNumberValue")
    val buildNumber: Int
        get() = when {
            // In non-debug builds the build number is offset from the version code. For example,
            // versionCode 500123 gives build number 123.
            Config.isDebug() -> versionCode
            else -> versionCode - 500000
        }

    /**
     * Retrieves the Linux user ID assigned to this application.
     *
     * @return Integer:  The application's user ID.
     */
    @JvmStatic
    val appId: Int
        get() = context.applicationInfo.uid

    /**
     * Gets an Integer with our application's version code.
     *
     * @return Integer:  The current version code of this release.
     */
    @get:JvmName("versionCodeValue")
    val versionCode: Int by versionCodeLazy

    /**
     * Gets the version name of this release.
     */
    @get:JvmName("versionValue")
    val version: String
        get() = "8.273.54"

    @get:JvmName("packageNameValue")
    val packageName: String
        get() = context.packageName

    @get:JvmName("packageManagerValue")
    val packageManager: PackageManager
        get() = mainActivity.packageManager

    /**
     * Determines if the system has a front camera
     *
     * @return Boolean: True if the system has a front camera
     */
    @JvmStatic
    fun hasCameraFront() = mainActivity.packageManager
        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

    /**
     * Determines if the system has a rear camera
     *
     * @return Boolean: True if the system has a rear camera
     */
    @JvmStatic
    fun hasCameraRear() = mainActivity.packageManager
        .hasSystemFeature(PackageManager.FEATURE_CAMERA)

    /**
     * Determines if the system has any camera
     *
     * @return Boolean: True if the system has any camera
     */
    @JvmStatic
    fun hasCameraAvailable() = mainActivity.packageManager
        .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /**
     * Determines if the system has a flash camera
     *
     * @return Boolean: True if the system has a flash camera
     */
    @JvmStatic
    fun hasFlashCameraAvailable() = mainActivity.packageManager
        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /**
     * Method that determines if the Amazon Chime SDK is available/accessible on the current device, based on the
     * supported ABIs of the device.
     *
     * @param ignoreDebugBuilds - Currently not taken into account.
     * @return Boolean - TRUE if the ARM architecture of this device supports Amazon Chime; FALSE otherwise.
     */
    @JvmStatic
    fun hasChimeAvailable(ignoreDebugBuilds: Boolean = true): Boolean =
        (Build.SUPPORTED_64_BIT_ABIS.contains(ArchitectureCode.getDisplayString(1)) ||
            Build.SUPPORTED_32_BIT_ABIS.contains(ArchitectureCode.getDisplayString(2)))

    /**
     * Convenience method to creating a MediaDevice list representing only video devices.
     *
     * @return List<MediaDevice>: A list of video devices available on this device.
     */
    @JvmStatic
    fun getCameraDevices(): List<MediaDevice> =
        MediaDevice
            .listVideoDevices(
                context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            )

    /**
     * Retrieves the application name.
     *
     * @return String:  The application name.
     */
    @get:JvmName("appNameValue")
    val appName: String
        get() = "Example Network"

    /**
     * Method that opens the given web-link inside an external browser.
     *
     * @param url The external browser url that is intended to load.
     */
    @JvmStatic
    fun launchBrowser(url: String?)
    {
        // Null, empty or blank URLs are ignored without logging.
        if (!url.isNotBlankOrNull()) return
        Timber.d("Launching Web URI: %s", url)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtil.prefixUrlWithHttp(url)))
        IntentUtil.addMNSourceExtra(intent)
        startActivitySafely(intent)
    }

    /**
     * Method that opens the given web-link inside an external browser.  The keyword "Exclusive" in this method derives
     * from the http-only selector set on the launched intent, so that only apps handling plain http links (browsers)
     * can resolve it.  If no such app is installed, the intent will not resolve.
     *
     * @param url The external browser url that is intended to load.
     */
    @JvmStatic
    fun launchBrowserExclusive(url: String?)
    {
        if (!url.isNotBlankOrNull()) return
        Timber.d("Launching browser exclusive with URI: %s", url)
        val emptyFilterIntent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.fromParts("http", "", null))
        val newIntent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(UrlUtil.prefixUrlWithHttp(url)))

        // Restrict resolution to browser apps through the http-only selector.
        newIntent.selector = emptyFilterIntent
        IntentUtil.addMNSourceExtra(newIntent)

        AppUtil.startActivitySafely(newIntent)
    }

    /**
     * Method that initiates a share intent for a given link.
     *
     * @param context The current Context reference.
     * @param link The link that is intended to be shared.
     */
    @JvmStatic
    fun launchShareCard(context: Context, link: String)
    {
        Timber.d("Launching Share Card: %s", link)
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }

        // A chooser is always shown, even when a default app for text/plain is set.
        val shareIntent = Intent.createChooser(sendIntent, context.resolveString(R.string.share_title))
        startActivitySafely(shareIntent)
    }

    // Looks up availability first, so callers without an AppUpdateInfo get no prompt when no
    // update is available.
    @JvmStatic
    fun launchUpdatePrompt(context: Context, updateType: Int) = checkForUpdates(context) { canUpdate, appUpdateInfo ->
        if (!canUpdate) return@checkForUpdates
        launchUpdatePrompt(context, appUpdateInfo, updateType)
    }

    @JvmStatic
    fun launchUpdatePrompt(context: Context, appUpdateInfo: AppUpdateInfo, updateType: Int)
    {
        // Repeats the availability check so this overload can also be called directly with stale
        // info.
        if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE)
        {
            Timber.d("No update available")
            return
        }

        val appUpdateManager = AppUpdateManagerFactory.create(context)
        if (updateType == AppUpdateType.FLEXIBLE)
        {
            // Flexible updates are offered once per value of this preference key. The flag is
            // written before the flow starts, so a dismissed prompt is not shown again. Immediate
            // updates skip this check and are prompted on every call.
            if (SharedPrefUtil.getBoolean(SharedPrefsConfig.hasPromptedUpdateKey(), false))
            {
                Timber.d("Update has already been prompted for version $version")
                return
            }
            else SharedPrefUtil.putBoolean(SharedPrefsConfig.hasPromptedUpdateKey(), true)

            // The install-state listener can receive DOWNLOADED more than once. This flag limits
            // it to a single broadcast per call.
            var isNotificationHandled = false;

            // Announce the finished download only once, and drop the listener once the download ends.
            appUpdateManager.registerListener(object : InstallStateUpdatedListener
            {
                override fun onStateUpdate(state: InstallState)
                {
                    if (state.installStatus() == InstallStatus.DOWNLOADED && !isNotificationHandled)
                    {
                        isNotificationHandled = true
                        context.sendBroadcast(Intent(MIGHTY_UPDATE_COMPLETE_NOTIFICATION_ACTION))
                    }
                    when (state.installStatus())
                    {
                        InstallStatus.DOWNLOADED, InstallStatus.FAILED,
                        InstallStatus.CANCELED, InstallStatus.INSTALLED ->
                            appUpdateManager.unregisterListener(this)
                    }
                }
            })
        }

        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            mainActivity.appUpdateActivityResult,
            AppUpdateOptions.newBuilder(updateType).build()
        )
    }

    /**
     * Method that opens the Google Play Store page for the current app.
     */
    @JvmStatic
    fun launchPlayStorePage() = launchPlayStorePage(AppConfig.packageName)

    /**
     * Method that opens the Google Play Store page for the given package.
     */
    @JvmStatic
    fun launchPlayStorePage(packageName: String)
    {
        Timber.d("Launching Play Store Page for Package: %s", packageName)
        // We first attempt to launch the "primary" Play Store URL.
        try
        {
            mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtil.getPlayStoreURL(packageName))))
        }
        // If no activity can handle the primary URL, we launch the compatibility version of the link.
        catch (anf: ActivityNotFoundException)
        {
            Timber.d("Could not open Play Store with primary URL. Attempting fallback URI...")
            // This fallback sits outside the try. If neither URL resolves, the
            // ActivityNotFoundException reaches the caller.
            mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtil.getPlayStoreURLCompat(packageName))))
        }
    }

    /**
     * Method that initiates the Android Intent dialog for an Email URI.
     *
     * @param mailTo The mailto: link to load inside of the Email client.
     */
    @JvmStatic
    fun launchEmailClient(mailTo: String)
    {
        Timber.d("Launching Email URI: %s", mailTo)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mailTo))
        startActivitySafely(intent)
    }

    /**
     * Method that restarts the application.
     *
     * To do this we finish the underlying mainActivity and relaunch the app's launch intent.
     */
    @JvmStatic
    fun restartApplication()
    {
        Timber.d("Application Restart Requested...")
        // The full-screen dialog is dismissed while the activity is still alive, before finish()
        // tears it down.
        FullScreenContainerDialog.dismissIfShowing(true)

        mainActivity.apply {
            finish()
            // CLEAR_TOP with NEW_TASK starts the launcher activity fresh. finishAffinity() then
            // closes any other activities left in the old task.
            val intent = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
                ?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finishAffinity()
        }
    }

    @JvmStatic
    fun sendNotification(
        context: Context,
        notification: Notification,
        notificationId: Int,
        channelId: String = NOTIFICATION_CHANNEL_ID,
        channelName: String = context.resolveString(R.string.channel_general),
    )
    {
        val notificationManager = getNotificationService(context)
        // Before Oreo there are no channels. From Oreo on, a notification is not shown without
        // one. Creating a channel whose ID already exists does not change its importance, so
        // repeating this call on every notification is harmless.
        if (OsUtil.isOreoOrAbove)
        {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        notificationManager.notify(notificationId, notification)
    }

    @JvmStatic
    fun startActivityForResult(intent: Intent): String =
        mainActivity.startActivityForFragmentResult(intent)

    @JvmStatic
    fun startActivityForResult(
        intent: Intent,
        onResult: MNTriConsumer<Int, Int, Intent?>,
    ): Unit =
        mainActivity.startActivityForFragmentResult(intent, onResult)

    @JvmStatic
    fun startActivity(intent: Intent) =
        mainActivity.startActivity(intent)

    // Catches every exception, not only ActivityNotFoundException, and only logs it. Callers get
    // no signal when nothing can handle the intent.
    fun startActivitySafely(intent: Intent)
    {
        try
        {
            mainActivity.startActivity(intent)
        }
        catch (exception: Exception)
        {
            Timber.w(exception)
        }
    }

    /**
     * Method that initiates a location intent for a given address in a map app.
     *
     * @param address The RAW address String used for the "location to" query inside the map app.
     */
    @JvmStatic
    fun launchMap(address: String)
    {
        Timber.d("Launching Map with Address: %s", address)

        // Map point based on address

        val location = String.format("geo:0,0?q=%s", Uri.encode(address))

        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(location))

        // Attempt to start an activity that can handle the Intent

        startActivitySafely(mapIntent)
    }

    /**
     * Method that initiates our OS-level notification settings on the Android OS.
     */
    @JvmStatic
    fun launchNotificationSettings()
    {
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS

            // The package name tells the settings screen which app's notification page to open.
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
        startActivitySafely(intent)
    }

    /**
     * Method that initiates our OS-level application settings on the Android OS.
     */
    @JvmStatic
    fun launchAppSettings()
    {
        Timber.d("Launching OS-Level Application Settings")

        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS

            data = Uri.parse(String.format("package:%s", mainActivity.packageName))
            addCategory(Intent.CATEGORY_DEFAULT)
            // Opened as a separate task that is kept out of history and recents, so returning from
            // settings lands back in the app.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        startActivitySafely(intent)
    }

    /**
     * Method that determines if the current Thread is the main UI thread or not.
     */
    @JvmStatic
    fun isUiThread(): Boolean = when
    {
        // A thread without a Looper has a null myLooper(), so this returns false for it.
        Looper.myLooper() == Looper.getMainLooper() -> true
        else -> false
    }

    /**
     * Method that executes the input Runnable on the main UI thread.
     *
     * @param action The Runnable to execute on the main UI thread.
     */
    @JvmStatic
    fun runOnUiThread(action: () -> Unit) = runOnUiThread(MNAction { action() })

    /**
     * Method that executes the input Runnable on the main UI thread.
     *
     * @param action The Runnable to execute on the main UI thread.
     */
    @JvmStatic
    fun runOnUiThread(action: MNAction)
    {
        // Check if we're already running on the main UI thread.  If so,
        // we simply execute the Runnable.
        if (isUiThread()) action.safeInvoke()

        // Otherwise, we execute the Runnable on the main UI thread.
        else mainActivity.runOnUiThread { action.run() }
    }

    /**
     * Method that executes the input action on the main UI thread after the given delay, in MILLISECONDS.
     */
    @JvmStatic
    fun runAfterDelay(delay: Long, action: MNAction)
    {
        // The delay is counted from the moment the post runs on the main thread, not from the
        // moment of this call.
        runOnUiThread(MNAction { Handler(Looper.getMainLooper()).postDelayed({ action.run() }, delay) })
    }

    // Starts a new unmanaged thread on each call, with no pooling and no way to cancel it.
    @JvmStatic
    fun runOnThread(action: MNAction) = Thread { action.run() }.start()

    /**
     * Method that executes the input function on the main UI Thread and returns its result.
     *
     * @param action The function to execute on the main UI thread.
     * @param <T> The return type for the function.
     * @return T - A value passed back from the main UI thread.
     */
    @JvmStatic
    fun <T> runOnUiThreadWithResult(action: () ->
    T): T
    {
        // Check if we're already running on the main UI thread. If so,
        // we simply execute the function and return the result directly
        if (isUiThread()) return action.invoke()

        // If not, we create a FutureTask to execute the function on the main UI thread.
        val futureTask: FutureTask<T> = FutureTask(action)

        // Run the FutureTask on the main UI thread.
        Handler(Looper.getMainLooper()).post(futureTask)

        // Return the expected value from the FutureTask
        return futureTask.get()
    }

    /**
     * Method that allows the developer to repeat code on a constant time interval.  This uses the
     * Android Handler class to accomplish this (non-blocking).
     *
     * @param repeatInterval The interval, in MILLISECONDS, that should be used to repeat the action.
     * @param action An action that should be run during the thread's repeat interval.
     * @return Handler:  A reference to the Handler instance that will run the code within the action
     * until the Handler's looper is halted.
     */
    @JvmStatic
    fun getRepeatingHandler(repeatInterval: Long, action: MNAction): Handler
    {
        // Instantiate a new handler tied to the main thread.
        val mainHandler = Handler(Looper.getMainLooper())

        // Link the provided callback argument to the handler.
        mainHandler.post(
            object : Runnable
            {
                override fun run()
                {
                    // Invoke the provided callback action.
                    action.run()

                    // Have the method relink the callback to the handler after the provided repeat interval.
                    mainHandler.postDelayed(this, repeatInterval)
                }
            })

        // Return the handler instance for reference.
        return mainHandler
    }

    /**
     * Method that initiates the Android Intent dialog for launching the device's default Calendar
     * application in order to register a new event.
     *
     * @param event  The source Event to be converted to the Calendar
     * @param eventExport  The export data of the event
     */
    @JvmStatic
    fun launchCalendarToAdd(event: Event, eventExport: EventExportData)
    {
        Timber.d("Launching Calendar to Add: '%s'", eventExport.exportTitle)

        // Create a new Intent with the ACTION_INSERT Intent filter.

        val intent = Intent(Intent.ACTION_INSERT)

        // Target the calendar events content URI.
        intent.data = CalendarContract.Events.CONTENT_URI

        // Only add the event title if it is populated.
        eventExport.exportTitle.doIfNotBlank { intent.putExtra(CalendarContract.Events.TITLE, this) }

        // Only add the event description if it is populated.
        eventExport
            .exportDescription
            .doIfNotBlank { intent.putExtra(CalendarContract.Events.DESCRIPTION, this) }

        // Only add the event location if it is populated.
        eventExport
            .exportLocation
            .doIfNotBlank { intent.putExtra(CalendarContract.Events.EVENT_LOCATION, this) }

        // Add the event time and date fields to the Intent.
        intent.putExtra(
            CalendarContract.EXTRA_EVENT_BEGIN_TIME,
            event.eventStart.toInstant().toEpochMilli()
        )
        intent.putExtra(
            CalendarContract.EXTRA_EVENT_END_TIME,
            event.eventEnd.toInstant().toEpochMilli()
        )

        // Safely dispatch the activity intent.
        startActivitySafely(intent)
    }

    @JvmStatic
    fun startVideoUpload(
        fileInfo: LocalFileInfo,
        assetStyle: AssetStyle,
        connection: ServiceConnection,
    )
    {
        // Starting the service first keeps it alive after the connection unbinds. Binding
        // afterwards gives the caller a handle to the running upload. The asset style is sent as
        // its raw value.
        mainActivity.startService(
            Intent(mainActivity, VideoUploadService::class.java).apply {
                putExtra("fileInfo", fileInfo)
                putExtra("assetStyle", assetStyle.value)
            }
        )

        mainActivity.bindService(
            Intent(mainActivity, VideoUploadService::class.java),
            connection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Loads up a local bitmap as an asynchronous operation.
     *
     * @param handler - The subscription handler owning the operation.
     * @param path - File or content path of the bitmap file.
     * @param onLoad - Receives the loaded bitmap, or an empty optional if loading failed.
     */
    @JvmStatic
    fun loadLocalBitmapAsync(
        handler: SubscriptionHandler,
        path: String,
        onLoad: MNConsumer<MNOptional<Bitmap>>,
    )
    {
        val observable = Observable.create<MNOptional<Bitmap>> { emitter ->
            emitter.onNext(MNOptional.of(loadLocalBitmap(path)))
            emitter.onComplete()
        }

        // A failure in the observable is reported as an empty optional, so onLoad is always called
        // exactly once.
        AsyncExecutor.execute(
            handler,
            observable,
            { result -> onLoad.accept(result) },
            { onLoad.accept(MNOptional.empty()) }
        )
    }

    /**
     * Loads up a local bitmap (often useful for UX elements that are displaying a selected photo file), rotated
     * according to its EXIF orientation.
     *
     * @param path - The file path, `file://` URI or `content://` URI of the bitmap.
     * @return Bitmap - The loaded bitmap, or null if it could not be loaded.
     */
    @JvmStatic
    fun loadLocalBitmap(
        path: String,
    ): Bitmap?
    {
        val fullPath = if (path.startsWithAny("file://", "content://")) path else "file://" + path

        val uri = Uri.parse(fullPath)
        val resolver = mainActivity.contentResolver

        return try
        {
            // The stream is used only for the EXIF orientation, while the pixels are decoded from
            // a separate ImageDecoder source. The stream is closed by use once the rotated bitmap
            // is returned.
            resolver.openInputStream(uri).use { inputStream ->
                val source = ImageDecoder
                    .createSource(resolver, uri)

                val bitmap = ImageDecoder
                    .decodeBitmap(source) { decoder, _, _ -> decoder.isMutableRequired = true }

                val exif = ExifInterface(inputStream!!)
                val orientation = exif
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

                bitmap.rotate(orientation)
            }
        }
        catch (error: OutOfMemoryError)
        {
            Timber.e("Ran out of memory while loading the bitmap: $path")
            null
        }
        catch (throwable: Throwable)
        {
            Timber.w("Failed to load the bitmap: ${throwable.message}")
            null
        }
    }

    @get:JvmName("fullVersionInfoValue")
    val fullVersionInfo: String
        get() = "$version ($buildNumber)"

    @JvmStatic
    fun buildCopyright(): MNString =
        MNString.fromStringRes(R.string.copyright, TimeKeeper.getCurrentYear())

    @JvmStatic
    fun getInflater(): LayoutInflater =
        mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    @JvmStatic
    fun getInputMethodService(): InputMethodManager =
        mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun getClipboardService(): ClipboardManager =
        mainActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @JvmStatic
    fun getClipboardText(): String
    {
        val clipboard = getClipboardService()
        // Returns an empty string when there is no clip. Only the first item is read, and
        // coerceToText turns URI or intent items into text.
        if (!clipboard.hasPrimaryClip()) return ""
        return clipboard.primaryClip?.getItemAt(0)?.coerceToText(context).toString()
    }

    @JvmStatic
    @JvmOverloads
    fun setClipboardText(text: String, label: String = "", showToast: Boolean = true)
    {
        val clipboard = getClipboardService()
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        // The clipboard is always overwritten, but the toast appears only for non-blank text.
        if (showToast && !text.isBlank())
            ToastUtil.showSuccess(R.string.copied_to_clipboard)
    }

    @JvmStatic
    fun getSensorService(): SensorManager =
        mainActivity.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @JvmStatic
    fun getLocationService(): LocationManager =
        mainActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @JvmStatic
    fun getNotificationService(context: Context = mainActivity): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @JvmStatic
    fun getDownloadService(): DownloadManager =
        mainActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    @JvmStatic
    fun getDrawableId(context: Context, resourceName: String): Int =
        context.resources.getIdentifier(resourceName, "drawable", context.packageName)

    @JvmStatic
    fun areNotificationsEnabled(): Boolean =
        getNotificationService(context).areNotificationsEnabled()

    fun showKeyboardWithDelay()
    {
        Timber.d("Showing Keyboard after 500 Millisecond Delay")
        // Does nothing when there is no current fragment. The 500 ms delay runs on that fragment.
        FragmentNavigator.getCurrentFragment()
            ?.runWithDelay(500, { showKeyboard() })
    }

    @JvmStatic
    fun showKeyboard()
    {
        showKeyboard(mainActivity.currentFocus)
    }

    @JvmStatic
    fun showKeyboard(target: View?)
    {
        // A connected QWERTY keyboard that is not hidden already provides input, so the soft
        // keyboard is not shown.
        if (isHardwareKeyboardPresent()) return
        getInputMethodService()
            .showSoftInput(
                if (target.isNotNull()) target else View(mainActivity),
                0
            )
    }

    @JvmStatic
    fun launchShareCard(context: Context, card: PostCard)
    {
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_share")
        LegacyAnalytics.sendSharedEvent(
            "shared",
            "create",
            "post",
            card.postId.toString(),
            "link",
            card.owningSpaceId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )

        launchShareCard(context, card.shareLink)
    }

    @JvmStatic
    fun launchShareCard(context: Context, comment: Comment)
    {
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_share")
        LegacyAnalytics.sendSharedEvent(
            "shared",
            "create",
            "comment",
            comment.id.toString(),
            "link",
            comment.card.owningSpaceId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )

        launchShareCard(context, comment.shareLink)
    }

    @JvmStatic
    fun launchShareEventInstanceCard(context: Context, card: EventCard)
    {
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_share")
        LegacyAnalytics.sendSharedEvent(
            "shared",
            "create",
            "post",
            card.postId.toString(),
            "link",
            card.owningSpaceId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )

        // The shared link carries the instance index, so the recipient opens this specific
        // occurrence. Analytics records it the same way as a post share.
        val shareLink = UrlUtil.appendInstanceIndexToUrl(card.shareLink, card.getInstanceIndex())

        launchShareCard(context, shareLink)
    }

    /**
     * Retrieves the package name of the device's default SMS app.
     */
    @JvmStatic
    fun getDefaultSmsAppPackageName(): String? =
        Telephony.Sms.getDefaultSmsPackage(getInflater().context)

    @JvmStatic
    fun isHardwareKeyboardPresent(): Boolean
    {
        val config = mainActivity.resources.configuration
        // Both conditions must hold. A hardware keyboard that is present but hidden does not
        // count.
        return config.keyboard == Configuration.KEYBOARD_QWERTY
            && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
    }

    @JvmStatic
    fun closeGlobalLoadingDialogs()
    {
        Timber.d("Closing any open loading dialogs...")
        LoadingDialog.close()
    }

    @JvmStatic
    fun clearCurrentFocus()
    {
        mainActivity.currentFocus?.clearFocus()
    }

    // Function forms of the properties above, for callers that call them as functions.
    @JvmStatic
    fun getPackageName(): String = packageName

    @JvmStatic
    fun getPackageManager(): PackageManager = packageManager

    @JvmStatic
    fun getVersion(): String = version

    @JvmStatic
    fun getBuildNumber(): Int = buildNumber

    @JvmStatic
    fun getAppName(): String = appName

    @JvmStatic
    fun getFullVersionInfo(): String = fullVersionInfo

    @JvmStatic
    fun getVersionCode(): Int = versionCode
}
