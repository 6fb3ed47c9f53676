package app.callbacks

import android.os.Build

import androidx.collection.ObjectList
import androidx.compose.ui.platform.AndroidComposeView

import butterknife.internal.DebouncingOnClickListener

import com.facebook.appevents.AnalyticsUserIDStore
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.iap.`InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2`
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.SuggestedEventsManager
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog

import org.amazon.chime.webrtc.EglBase10Impl
import org.amazon.chime.webrtc.EglBase14Impl

/**
 * The work is chosen by taskId. Ids 10 and 23 do nothing, and any id above 24 takes the EglBase14
 * path.
 */
class RunnableDispatcher(@JvmField val taskId: Int) : Runnable {
    private fun doNothing() {}

    override fun run() {
        when (taskId) {
            0 -> AppUtil.showKeyboard()
            1 -> {
                // Returns silently when no dialog instance exists.
                val fullScreenContainerDialog = FullScreenContainerDialog.getInstance() ?: return
                fullScreenContainerDialog.enableDismiss(false)
            }

            2 -> MetadataIndexer.a()
            3 -> ModelManager.c()
            4 -> ModelManager.b()
            5 -> ModelManager.a()
            6 -> Realtime.reconnectPushers()
            7 -> SuggestedEventsManager.a()
            8 -> ANRDetector.a()
            // The shared list is locked so it can't change while it is iterated.
            9 -> synchronized(AndroidComposeView.Q0) {
                val list: ObjectList<*> = AndroidComposeView.Q0
                // Below API 30 only views whose setting changed are redrawn. From 30 on, every
                // view in the list is invalidated unconditionally.
                if (Build.VERSION.SDK_INT < 30) {
                    // Refresh the layout bounds setting and redraw views whose value changed
                    list.forEach { element ->
                        val view = element as AndroidComposeView
                        val showLayoutBounds = view.showLayoutBounds
                        view.showLayoutBounds = AndroidComposeView.Companion.a()
                        if (showLayoutBounds != view.showLayoutBounds) {
                            view.invalidateDescendants()
                        }
                    }
                } else {
                    list.forEach { element ->
                        (element as AndroidComposeView).invalidateDescendants()
                    }
                }
            }
            10 -> doNothing()
            11 -> DebouncingOnClickListener.a()
            12 -> AnalyticsUserIDStore.a()
            13 -> AppEventQueue.f()
            14 -> AppEventQueue.e()
            15 -> AppEventsLoggerImpl.Companion.b()
            16 -> UserDataStore.c()
            17 -> `InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2`.b()
            18 -> `InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2`.a()
            19 -> InAppPurchaseAutoLogger.b()
            20 -> InAppPurchaseAutoLogger.a()
            21 -> ActivityLifecycleTracker.c()
            22 -> LoadingDialog.close()
            23 -> {
                // no-op
            }
            24 -> EglBase10Impl.EglConnection.b()
            else -> EglBase14Impl.EglConnection.b()
        }
    }
}
