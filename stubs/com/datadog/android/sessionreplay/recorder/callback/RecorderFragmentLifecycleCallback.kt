// Stand-in for the Datadog Session Replay dialog tracking (com.datadog.android.sessionreplay.recorder.callback),
// not served here: finds the windows of a dialog fragment for the recorder.
package com.datadog.android.sessionreplay.recorder.callback

import android.app.Activity
import android.view.Window
import androidx.fragment.app.DialogFragment

class RecorderFragmentLifecycleCallback(@JvmField val a: WindowRecorder)
{
    /** Starts and stops recording windows. */
    interface WindowRecorder
    {
        fun startRecording(windows: List<Window>, activity: Activity)

        fun stopRecording(windows: List<Window>)
    }

    /** The dialog's window, or null when the fragment shows no dialog window. */
    fun getWindowsToRecord(fragment: DialogFragment): List<Window>? = fragment.dialog?.window?.let { listOf(it) }
}
