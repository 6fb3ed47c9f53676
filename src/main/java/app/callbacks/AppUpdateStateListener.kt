/*
 * Reacts to install state changes from the Play in-app update flow. Every listed status is logged,
 * the downloading status shows a toast once, and failure and cancellation each show a toast. The
 * downloaded status posts an ongoing notification that opens MainActivity. The one-time toast
 * depends on downloadToastShown, a Ref.BooleanRef supplied by the creator, so anything sharing
 * that ref sees and sets the same flag. Statuses without a case are ignored silently.
 */
package app.callbacks

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MainActivity
import com.syrino.android.extensions.resolveString
import com.syrino.android.models.utils.ToastUtil

import kotlin.jvm.internal.Ref

import timber.log.Timber

class AppUpdateStateListener(
    @JvmField val downloadToastShown: Ref.BooleanRef,
    @JvmField val context: Context,
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            0 -> {
                Timber.d("Update Status Unknown")
            }
            1 -> {
                Timber.d("Update Pending")
            }
            2 -> {
                // The downloading status can be reported many times. Setting the flag before
                // showing the toast means only the first report toasts, e.g. three reports give
                // one toast.
                if (!downloadToastShown.element) {
                    downloadToastShown.element = true
                    Timber.d("Downloading Update...")
                    ToastUtil.showDefault(R.string.app_update_downloading_toast)
                }
            }
            3 -> {
                Timber.d("Installing Update...")
            }
            4 -> {
                Timber.d("Update Installed")
            }
            5 -> {
                Timber.d("Update Failed")
                ToastUtil.showError(R.string.app_update_failed)
            }
            6 -> {
                Timber.d("Update Canceled")
                ToastUtil.showDefault(R.string.app_update_canceled)
            }
            10 -> {
                Timber.d("Update Requires UI Intent")
            }
            11 -> {
                Timber.d("Update Downloaded")
                // Notification that opens the app once the downloaded update is ready
                val intent = Intent(context, MainActivity::class.java)
                intent.action = "mighty_update_complete"
                // Android 12 and later require a mutability flag on PendingIntents. The same
                // number, 165654, is passed again below as the notification id.
                val activity = PendingIntent.getActivity(context, 165654, intent, PendingIntent.FLAG_IMMUTABLE)
                val notification = NotificationCompat.Builder(context, "mighty_update_complete")
                    .setSmallIcon(2131232096)
                    .setContentTitle(context.resolveString(2131954338))
                    .setContentText(context.resolveString(2131954339))
                    .setContentIntent(activity)
                    .setColor(Config.appMainColor(context))
                    .setColorized(true)
                    .setOngoing(true)
                    .build()
                // The action string set on the intent is also passed here in both string
                // positions.
                AppUtil.sendNotification(
                    context,
                    notification,
                    165654,
                    "mighty_update_complete",
                    "mighty_update_complete"
                )
            }
        }
    }
}
