/*
 * Runs one of four callbacks, picked by the integer mode given at construction. It casts both the
 * stored target and the incoming value to the types that mode expects. Mode 0 collects resolved
 * links into a list. Mode 1 marks a link editor's model as errored and refreshes it. Mode 2 passes
 * a FOLLOW choice to the button state's click handler. Any other mode closes the loading dialog,
 * then either animates the SSO dialog away or shows the error.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ActionConsumer(
    private val target: Any,
    private val mode: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(scrap: Any?) {
        when (mode) {
            0 -> {
                val component = scrap as LinkEditComponent
                // Components without a resolved link are skipped, so the list only ever gains
                // resolved links.
                if (component.model.hasResolvedLink) (target as ArrayList<EmbeddedLinkData>).add(component.model.resolvedLink)
            }
            1 -> {
                scrap as LinkEditComponent
                val model = (target as LinkEditComponent).model
                model.hasError = true
                model.markIdle()
                model.markDirty()
            }
            2 -> {
                val state = target as FollowButtonState
                val optionSelected = scrap as String
                if (optionSelected == "FOLLOW") {
                    when (state) {
                        is FollowButtonState.Following -> state.onClick()
                        // While a follow request is loading, the selection is ignored, so a
                        // repeated tap does nothing.
                        FollowButtonState.Loading -> Unit
                        is FollowButtonState.NotFollowing -> state.onClick()
                    }
                }
            }
            else -> {
                val dialog = target as SSOProfileDialog
                val result = scrap as AppSessionResult
                // The loading dialog is closed before the result is checked, so it goes away on
                // success and on failure alike.
                LoadingDialog.close()
                if (result.isSuccess()) {
                    AnimationHelper.runAnimation(dialog.rootView, AddIntroDismissAction(dialog, 3), 2130772024, 200L)
                } else {
                    DialogUtil.showError(result.originalError)
                }
            }
        }
    }
}
