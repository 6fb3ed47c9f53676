/*
 * Shows an avatar with an optional title, coachmark pulse and small icon, driven by an
 * AvatarHeaderModel. All binding happens in onPopulateView. onShowSpinner swaps the avatar and
 * pulse for a spinner while busy, and brings them back using the same model flags.
 */
package com.syrino.android.ui.components.headers

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class AvatarHeaderComponent(model: AvatarHeaderModel) :
    BaseComponent<AvatarHeaderComponent, AvatarHeaderModel>(model) {

    override fun getLayoutResource() = R.layout.component_avatar_header

    private val viewBinding by AutoComponentViewBinding(this) { ComponentAvatarHeaderBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
    }

    // Everything is set while populating; there is no separate render step.
    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        // A person takes priority over a URL: when person is set, the image gets a model built
        // from it. Otherwise a non-blank avatarUrl is applied, and with neither the image gets no
        // new source.
        model.person?.let {
            viewBinding.avatarImage.setModel(Avatar.createForPerson(
                it,
                model.updateTrackingMode
            ))
        } ?: run {
            if (model.hasAvatarUrl) {
                viewBinding.avatarImage.setAvatarUrl(model.avatarUrl)
            }
        }

        viewBinding.avatarImage.refreshData()

        viewBinding.avatarText.visible(model.hasTitle)
        viewBinding.avatarText.text = model.title

        if (model.showCoachmark) viewBinding.avatarPulse.start() else viewBinding.avatarPulse.stop()

        viewBinding.muteIcon.visible(model.iconImage != null)
        // With no icon, 0 is passed, which ImageView treats as clearing the drawable.
        viewBinding.muteIcon.setImageResource(model.iconImage ?: 0)
    }

    override fun onShowSpinner(busy: Boolean) {
        viewBinding.avatarSpinner.visible(busy)
        // The avatar reappears only if the model gives it a source, so an empty header does not
        // show a blank image after loading.
        viewBinding.avatarImage.visible(!busy && (model.hasAvatarUrl || model.person != null))
        viewBinding.avatarPulse.visible(!busy && model.showCoachmark)
    }
}
