/*
 * Turns the outcome of an app update check Task into one callback call. On success it passes
 * whether updateAvailability() equals 2, together with the AppUpdateInfo. On cancellation or
 * failure it logs and passes false and null. The same object is an ObserverHandle whose dispose
 * removes callback from h under lock.
 */
package app.callbacks

import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.h
import androidx.compose.runtime.snapshots.lock

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo

import timber.log.Timber

class AppUpdateCheckListener(
    @JvmField val callback: (Any?, Any?) -> Unit,
) : OnCompleteListener<Any?>, ObserverHandle {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            val appUpdateInfo = task.result as AppUpdateInfo
            val isUpdateAvailable = appUpdateInfo.updateAvailability() == 2
            Timber.d("App Update Check Successful: Update Available: $isUpdateAvailable")
            callback.invoke(isUpdateAvailable, appUpdateInfo)
        } else if (task.isCanceled) {
            Timber.e("App Update Check Failed: Task was canceled")
            callback.invoke(false, null)
        } else {
            Timber.e("App Update Check Failed: ${task.exception?.message}")
            callback.invoke(false, null)
        }
    }

    // Removes the callback from the registered snapshot observers
    override fun dispose() {
        synchronized(lock) {
            // Holding lock makes the read of h and the assignment one step against concurrent
            // changes.
            h = h.minus(callback)
        }
    }
}
