package app.dispatch7

import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.audio.a_2
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log
import androidx.media3.session.z_2
import com.amazonaws.services.chime.sdk.meetings.internal.audio.CommunicationDeviceBluetoothAudioRouter
import com.google.android.material.sidesheet.SideSheetBehavior
import com.syrino.android.extensions.removeLastWord
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.models.utils.HtmlUtil
import flush.FlushHolder
import playback.StreamVolumeController
import receiver.CallbackReceiver

// Runs one of several deferred actions on [target], chosen by [mode].
public class TaskRunnable(val target: Any, val value: Int, val mode: Int) : Runnable {

   /**
    * This constructor always selects mode 3, the scroll-to-position action.
    */
   constructor(fragment: LegacyPostDetailFragment, position: Int) : this(fragment, position, 3)

   override fun run() {
      when (mode) {
         0 -> {
            val behavior = target as SideSheetBehavior<*>
            val state = value
            // viewRef can be empty once the view is gone, and then no settling is started.
            val view = behavior.viewRef.get()
            if (view != null) {
               behavior.startSettling(view, state, false)
            }
         }
         1 -> {
            val focusHandler = target as a_2
            focusHandler.b.onAudioFocusChange(value)
         }
         2 -> CommunicationDeviceBluetoothAudioRouter.c(target as CommunicationDeviceBluetoothAudioRouter, value)
         3 -> {
            val position = value
            val fragment = target as LegacyPostDetailFragment
            // Negative positions are ignored, so a position of -1 never scrolls.
            if (position >= 0) {
               // Only scroll to positions the adapter actually holds
               if (position < fragment.recyclerAdapter.itemCount) {
                  fragment.recyclerContainer.recycler.smoothScrollToPosition(position)
               }
            }
         }
         4 -> (target as z_2).k.remove(value)
         5 -> {
            val toolbar = target as ComposerToolbarComponent
            val cursorPosition = value
            // Suggestions show when either toggle is on. If both are on, only the hashtag branch
            // runs.
            toolbar.toggleSuggestions(toolbar.model.hashtagsToggled || toolbar.model.mentionsToggled)
            if (toolbar.model.hashtagsToggled) {
               val keywords = (toolbar.model as ComposerToolbarComponentModel).draftPost.suggestionsQuery.keywords
               toolbar.binding.suggestionsRecycler.adapter = toolbar.hashtagAdapter
               toolbar.toggleHashtags(true)
               val content = HtmlUtil.replaceBreakWithNewline((toolbar.model as ComposerToolbarComponentModel).draftPost.content)
               // The argument counts the characters after the cursor, with the cursor clamped to
               // the content length so the count never goes negative. For content of length 20,
               // cursor 12 gives 8 and cursor 25 gives 0.
               toolbar.hashtagAdapter.beginSearch(
                  keywords,
                  content.removeLastWord(content.length - cursorPosition.coerceAtMost(content.length))
               )
            } else if (toolbar.model.mentionsToggled) {
               val keywords = (toolbar.model as ComposerToolbarComponentModel).draftPost.suggestionsQuery.keywords
               toolbar.binding.suggestionsRecycler.adapter = toolbar.mentionAdapter
               toolbar.mentionAdapter.beginSearch(keywords)
               toolbar.toggleMentions(true)
            }
         }
         6 -> {
            val volumeController = target as StreamVolumeController
            val streamType = value
            val context = volumeController.context
            // This throws at once if the audio service is unavailable, before any receiver is
            // registered.
            volumeController.audioManager = Assertions.checkStateNotNull(context.getSystemService("audio") as AudioManager?)
            val volumeReceiver = CallbackReceiver(volumeController, 8)
            val filter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
            // A failed registration is only logged. The receiver field then stays unset, but the
            // state below is still published.
            try {
               context.registerReceiver(volumeReceiver, filter)
               volumeController.receiver = volumeReceiver
            } catch (e: RuntimeException) {
               Log.w("StreamVolumeManager", "Error registering stream volume receiver", e)
            }
            volumeController.stateHandler.setStateInBackground(volumeController.generateState(streamType))
         }
         7 -> (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(value)
         else -> {
            // Every mode outside 0–7 lands here. With no callback, nothing is reported.
            val holder = target as FlushHolder
            val callback = holder.callback
            if (callback != null) {
               callback.listener.onFlushComplete(value)
            }
         }
      }
   }
}
