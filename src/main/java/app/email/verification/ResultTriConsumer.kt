/*
 * Adapts several unrelated three-argument callbacks to one serializable MNTriConsumer. The integer
 * kind fixed at construction decides how target and the three untyped arguments are cast and used.
 * The kinds cover forwarding verification text to a function, hiding a conversation's floating
 * badge, forwarding feed scroll positions, recording impressions for visible post cards, handling
 * image-picker activity results, and launching a verification-code check coroutine. Every cast is
 * unchecked, so pairing a kind with the wrong target or argument types fails with a
 * ClassCastException when accept runs.
 */
package app.email.verification

import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.LegacyExternalServiceHelper
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil

import android.app.Activity
import android.content.Intent

import com.github.dhaval2404.imagepicker.ImagePicker

import java.io.Serializable

import kotlinx.coroutines.launch

import androidx.lifecycle.lifecycleScope

import app.ui.bindings.VerificationCodeCheckRoutine

import callbacks4.CallbackAdapter

class ResultTriConsumer(private val target: Any, private val kind: Int) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    // kind selects which of the merged callbacks runs against target
    override fun accept(a: Any?, b: Any?, c: Any?) {
        when (kind) {
            // Target must be a function taking the text, the action and the failure consumer, and
            // its return value is dropped.
            0 -> {
                val text = a as String?
                val req = b as MNAction?
                val onFailure = c as MNConsumer<Any?>?
                (target as (String?, MNAction?, MNConsumer<Any?>?) -> Any?).invoke(text, req, onFailure)
            }
            1 -> {
                val fragment = target as LegacyBaseConversationDetailFragment
                // The badge is hidden only when the list is at the bottom and no further page
                // remains to load, and is otherwise left as it is.
                if (fragment.recycler.isScrolledToBottom() && !fragment.conversation.nextPageLoadStrategy.hasMore) {
                    fragment.setShouldShowFloatingBadge(false)
                }
            }
            2 -> {
                // Kind 2 ignores a, and b and c must be non-null Ints or the cast throws.
                val first = b as Int
                val count = c as Int
                val fragment = target as BaseFeedFragment
                fragment.onScroll(first, count)
            }
            3 -> {
                val composite = target as FeedComposite
                val first = b as Int
                val last = c as Int
                // The model hears about the scroll range before impressions are read from the
                // layout manager.
                composite.model.signalScroll(a as RecyclerModel, first, last)
                val firstVisible = composite.layoutManager.findFirstVisibleItemPosition()
                val lastVisible = composite.layoutManager.findLastVisibleItemPosition()
                // A negative first position means nothing is laid out, so no impressions are
                // recorded.
                if (firstVisible < 0) return
                val recorder = ImpressionsTracker.getInstance()
                if (firstVisible <= lastVisible) {
                    // record an impression for every visible post card
                    var pos = firstVisible
                    // Inclusive walk from the first to the last visible position: for positions
                    // 3..5 it checks 3, 4 and 5 and breaks after 5.
                    while (true) {
                        if (composite.componentAdapter.isDataItem(pos)) {
                            // The adapter position is shifted by the adapter index of data item 0
                            // to get the feed model index, so position 5 with an index of 2 reads
                            // item 3.
                            val index = pos - composite.componentAdapter.getAdapterIndex(0)
                            val card = composite.model.feedModel.getItem(index)
                            // Only PostCard items count, and other data items are skipped.
                            if (card is PostCard) {
                                recorder.addPostImpression(card.postId)
                            }
                        }
                        if (pos == lastVisible) break
                        pos++
                    }
                }
            }
            4 -> {
                // A null result, or any code other than OK and ImagePicker's error code, does
                // nothing.
                val result = b as Int?
                val data = c as Intent?
                val picked = a as Int?
                if (result != null && result == Activity.RESULT_OK) {
                    // On OK, a must be non-null because it is force-unwrapped.
                    ExternalServiceHelper.parseImageResult(picked!!, result, data).let {
                        (target as CallbackAdapter).accept(MNOptional(it))
                    }
                } else if (result != null && result == ImagePicker.RESULT_ERROR) {
                    // Kind 4 shows the picker error as a toast, while kind 5 shows it in a dialog.
                    ToastUtil.showError(ImagePicker.getError(data))
                }
            }
            5 -> {
                // Unlike kind 4, b must be a non-null Int here.
                val result = b as Int
                val data = c as Intent?
                val picked = a as Int?
                if (result == Activity.RESULT_OK) {
                    LegacyExternalServiceHelper.getSingleImageResult(picked!!, result, data).let {
                        (target as CallbackAdapter).accept(MNOptional(it))
                    }
                } else if (result == ImagePicker.RESULT_ERROR) {
                    DialogUtil.showError(ImagePicker.getError(data))
                }
            }
            else -> {
                // Every kind outside 0 to 5 lands here and needs an HtmlComponent target and
                // non-null arguments.
                val component = target as HtmlComponent
                val text = a as String
                val req = b as MNAction
                val onFailure = c as MNConsumer<Any?>
                // The check runs in the component's lifecycle scope, so it is cancelled when that
                // lifecycle ends.
                component.lifecycleScope.launch(block = VerificationCodeCheckRoutine(component, text, req, onFailure, null))
            }
        }
    }
}
