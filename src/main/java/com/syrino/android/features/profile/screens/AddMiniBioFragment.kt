package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.databinding.AddMiniBioFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * Mini bio (tagline) editor opened from a profile prompt. Save commits the tagline when the prompt
 * asked for a server save (AddIntroDismissAction kind 2 closes the editor afterwards); otherwise
 * it only closes.
 */
class AddMiniBioFragment : PromptFragment() {
    private var binding by autoCleared<AddMiniBioFragmentBinding>()

    private val titleModel = TitleModel.createFor(this)
    private val titleComponent = TitleComponent(titleModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.add_mini_bio_fragment, container, false)
        binding = AddMiniBioFragmentBinding.bind(view)

        titleModel.configureFor(this)
            .setPrimaryRightTextButton(R.string.save, ShortBioUpdateCallback(this, 0))
            .setColorStyle(TitleColorStyle.DEFAULT)
            .markDirty()
        titleComponent.attachToFragment(this, binding.topBarLayout.root)

        binding.taglineEdittext.setText(User.current().getMiniBio())
        binding.taglineEdittext.requestFocus()
        AppUtil.showKeyboard()
        return view
    }

    /** Ignored while a save is running; a failed save comes back to ShortBioUpdateCallback kind 1. */
    fun save() {
        if (isSaving) return
        isSaving = true
        if (!mSaveOnServer) {
            close()
            return
        }
        LoadingDialog.showDark()
        User.current().setMiniBio(binding.taglineEdittext.getTrimmedText())
        User.current().commitChanges(this, AddIntroDismissAction(this, 2), ShortBioUpdateCallback(this, 1))
    }

    override fun onStop() {
        super.onStop()
        AppUtil.hideKeyboard()
    }
}
