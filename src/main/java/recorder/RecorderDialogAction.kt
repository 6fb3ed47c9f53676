/*
 * Applies one recorder step to a DialogFragment, chosen by the mode fixed at construction. Both
 * branches get the windows from the callback's getWindowsToRecord and pass them to the callback's
 * a member. They do nothing when that list is null, and the start branch also does nothing when
 * the dialog has no owner activity.
 */
package recorder

import androidx.fragment.app.DialogFragment

import com.datadog.android.sessionreplay.recorder.callback.RecorderFragmentLifecycleCallback

internal class RecorderDialogAction(
    private val callback: RecorderFragmentLifecycleCallback,
    private val mode: Int
) : (DialogFragment) -> Unit {
    override fun invoke(fragment: DialogFragment) {
        // Mode 0 stops recording the dialog's windows; any other mode starts it.
        when (mode) {
            0 -> {
                val windows = callback.getWindowsToRecord(fragment)
                if (windows != null) {
                    callback.a.stopRecording(windows)
                    val activity = fragment.dialog?.ownerActivity
                    // When more than one window was stopped and the owner activity is still alive,
                    // only the first window is passed back to startRecording. For example, with
                    // windows [w0, w1], both are stopped and then recording resumes on w0 alone.
                    if (windows.size > 1 && activity != null && !activity.isFinishing) {
                        callback.a.startRecording(
                            listOf(windows[0]), activity
                        )
                    }
                }
            }

            else -> {
                val activity = fragment.dialog?.ownerActivity
                if (activity != null) {
                    val windows = callback.getWindowsToRecord(fragment)
                    if (windows != null) {
                        callback.a.startRecording(windows, activity)
                    }
                }
            }
        }
    }
}
