package app.update

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.ktx.requestAppUpdateInfo

/** Suspends until [appUpdateManager] delivers its app update info. */
suspend fun appUpdateInfoContinuation(
  appUpdateManager: AppUpdateManager
) = appUpdateManager.requestAppUpdateInfo()
