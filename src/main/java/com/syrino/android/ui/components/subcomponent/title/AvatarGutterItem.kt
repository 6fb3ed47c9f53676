/*
 * Shows a title gutter of stacked avatar images with a caption, an optional icon and a pulsing
 * coachmark, all read from AvatarGutterModel. onInitializeLayout fixes the avatar size and
 * spacing, and onPopulateView copies the model into the bound views. onShowSpinner swaps the
 * avatars for a spinner. The binding is built lazily from rootView, so it must not be read before
 * the layout exists.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

class AvatarGutterItem
constructor(
    model: AvatarGutterModel
) : BaseSubComponent<AvatarGutterItem, AvatarGutterModel>(model) {

    //region Properties
    val b: TitleGutterAvatarBinding by lazy { TitleGutterAvatarBinding.bind(rootView) }
    //endregion

    //region Actions
    override fun onShowSpinner(show: Boolean) {
        b.avatarSpinner.visible(show)
        b.avatarImages.visible(!show)
        // The pulse returns after the spinner only when the model asks for a coachmark.
        b.avatarPulse.visible(!show && model.showCoachmark)
    }
    //endregion

    //region Implementation
    override fun getLayoutResource(): Int {
        return R.layout.title_gutter_avatar
    }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        b.avatarImages.size = StackedAvatarSize.EXTRA_SMALL
        b.avatarImages.spacing = StackedAvatarSpacing.MEDIUM
    }

    override fun onPopulateView() = with(b) {
        avatarImages.setAvatars(model.avatars)
        avatarImages.originalAvatarCount = model.originalAvatarCount
        avatarPulse.visible(model.showCoachmark)
        if (model.showCoachmark) {
            avatarPulse.start()
        } else {
            avatarPulse.stop()
        }
        avatarText.setText(model.title)
        avatarIcon.visible(model.iconImage != null)
        // With no icon set, this falls back to resource 0, and the icon view is hidden in that
        // case.
        avatarIcon.setImageResource(model.iconImage ?: 0)
    }

    override fun onRenderLayout() {

    }
    //endregion
}
