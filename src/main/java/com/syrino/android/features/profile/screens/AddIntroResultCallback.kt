/*
 * Handles taps on the introduction editor's save control, and failures of the commit that a tap
 * starts. Kind 0 sets isSaving. When mSaveOnServer is true, it shows a dark loading dialog and
 * commits the trimmed text, passing an AddIntroDismissAction of kind 0 and a kind 1 instance of
 * this class. When mSaveOnServer is false, it only navigates back. Kind 1 clears isSaving, closes
 * the dialog and shows the CommandError.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

// kind 0 saves the introduction, any other kind handles a failed save.
class AddIntroResultCallback(
    val fragment: AddIntroFragment,
    val kind: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(it: Any) {
        when (kind) {
            0 -> {
                val model = it as TextGutterModel
                // Ignore repeated taps while a save is in progress
                if (!fragment.isSaving) {
                    fragment.isSaving = true
                    if (fragment.mSaveOnServer) {
                        LoadingDialog.showDark()
                        // The text is stored on the current user before commitChanges runs, so the
                        // commit includes it.
                        User.current().setIntroductionText(fragment.binding.introEdittext.getTrimmedText())
                        User.current().commitChanges(fragment, AddIntroDismissAction(fragment, 0), AddIntroResultCallback(fragment, 1))
                    } else {
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }
            else -> {
                val error = it as CommandError
                fragment.isSaving = false
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        }
    }
}
