/*
 * Runs the cleanup step after a profile screen finishes saving. The integer kind decides how
 * target is cast and which cleanup follows. AddIntroResultCallback creates kind 0 with an
 * AddIntroFragment and passes it to User.current().commitChanges, together with a kind 1
 * AddIntroResultCallback. The other kinds cast target to ButtonView, AddMiniBioFragment,
 * SSOProfileDialog or SearchLocationFragment. A target of the wrong type for its kind throws
 * ClassCastException only when runThrows is called.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.User
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.views.ButtonView

import java.io.Serializable

// Completion actions for several profile screens, selected by kind.
class AddIntroDismissAction(
    val target: Any?,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // Kinds 0 and 2 and the else branch reset isSaving to false, so the save guard in
        // AddIntroResultCallback accepts another tap.
        when (kind) {
            0 -> {
                val fragment = target as AddIntroFragment
                // Rate the AI suggestion positively once it was used for the introduction
                fragment.suggestionResultId?.let {
                    NetworkPresenter.rateAiInteraction(
                        MBApplication.getMainActivity(),
                        it.toLong(),
                        AiSentiment.POSITIVE,
                        TargetableType.POST,
                        User.current().getIntroductionId(),
                        interactionIndex = null,
                        onSuccess = RxUtil.getEmptyConsumer(),
                        onError = RxUtil.getEmptyConsumer()
                    )
                }
                fragment.isSaving = false
                LoadingDialog.close()
                // The loading dialog opened by AddIntroResultCallback is closed before navigating
                // back.
                FragmentNavigator.handleBackPressed()
            }
            1 -> (target as ButtonView).showSpinner(false)
            2 -> {
                val fragment = target as AddMiniBioFragment
                fragment.isSaving = false
                LoadingDialog.close()
                fragment.close()
            }
            3 -> SSOProfileDialog.dismissWithoutSync(target as SSOProfileDialog)
            else -> {
                // Every kind outside 0 to 3, negative values included, ends up here and expects a
                // SearchLocationFragment.
                val fragment = target as SearchLocationFragment
                LoadingDialog.close()
                fragment.isSaving = false
                FragmentNavigator.handleBackPressed()
            }
        }
    }

}
