/*
 * Consumes command results for many call sites, choosing behavior by caseIndex. It closes the
 * loading dialog, logs errors, shows info or error dialogs, or updates events and the persisted
 * parent conversation id. The fragment passed to the secondary constructor is discarded, so each
 * instance keeps only the index.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.lanritor.data.LanritorPersistence
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class ResultHandler(
    val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    constructor(fragment: LiveBroadcastFragment, caseIndex: Int) : this(caseIndex)
    override fun acceptThrows(o: Any?) {
        when (caseIndex) {
            // Cases 0 and 2 are the consumers passed by LiveBroadcastAction steps 1 and 5, and
            // close the dark loading dialog those steps open.
            0, 1, 2 -> LoadingDialog.close()
            3 -> {
                val error = o as CommandError
                Timber.e("Failed to update hide camera-off tiles setting: ${error.message}")
            }
            4 -> DialogUtil.showInfo(2131953197)
            7 -> DialogUtil.showInfo(2131953190)
            // These callbacks ignore their result.
            5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 18, 19, 20, 21, 28 -> Unit
            // Each cast assumes the caller passes the matching type, and a mismatch throws
            // ClassCastException.
            16 -> SmallDialog.showError(o as CommandError)
            17 -> {
                val space = o as OwnableSpace
                val eventFeature = space.eventFeature
                eventFeature.markNewEvents()
                eventFeature.checkForLiveEvents()
            }
            22 -> {
                val data = o as ConversationData
                // Only a non-empty conversation has its id saved, so an empty result makes no
                // persistence call.
                if (data.isNotEmpty()) {
                    LanritorPersistence.saveParentConversationId(data.id)
                }
            }
            23 -> {
                val error = o as CommandError
                Timber.w("Failed to prefetch lanritor parent conversation: ${error.message}")
            }
            24 -> {
                LoadingDialog.close()
                Timber.d("... direct join successful!")
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }
            25 -> Timber.e(o as CommandError)
            26 -> FragmentNavigator.showFragment(LanritorHistoryFragment())
            27 -> {
                val error = o as CommandError
                Timber.e("Failed to dismiss marketing banner: ${error.message}")
            }
            else -> DialogUtil.showError(o as CommandError)
        }
    }
}
