/*
 * Shows one selectable member row: name, attribution text, avatar and a checkbox.
 * onInitializeLayout fixes the avatar size and presence-border colour once. onPopulateView fills
 * the texts, rebuilds the avatar model from the member data and the item's tracking mode, and
 * tints the checkbox by selection. onRenderLayout dims the whole row when it is disabled and hides
 * the checkbox when multi-select is off.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.paintColor
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.gone
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SelectableMemberListItemComponent(
    model: SelectableMemberModel)
    : BaseComponent<SelectableMemberListItemComponent, SelectableMemberModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_selectable_member_list_item

    private val getBinding: ComponentSelectableMemberListItemBinding by AutoComponentViewBinding(this) {
        ComponentSelectableMemberListItemBinding.bind(rootView)
    }

    override fun onInitializeLayout(view: View) {
        getBinding.avatarImage.apply {
            // Set once at layout time, not on each populate, since neither value depends on the
            // member.
            styleModel.presenceIndicatorBorderColor = MNColor.surfaceColor
            setSize(AvatarSize.SIZE_56)
        }
    }

    override fun onPopulateView() {
        getBinding.userNameText.text = model.memberData.fullName
        // getAttributionTitle yields a value that is resolved to text only here, with the view's
        // context.
        getBinding.attributionText.text = model.memberData.getAttributionTitle().get(viewContext)
        getBinding.avatarImage.apply {
            // Inside apply, bare model is the avatar's own model, so the item model is qualified.
            // The tracking mode comes from the item model.
            model = Avatar.createForPerson(
                this@SelectableMemberListItemComponent.model.memberData,
                this@SelectableMemberListItemComponent.model.updateTrackingMode
            )
            refreshData()
        }

        getBinding.checkboxIcon.apply {
            // The icon and its tint follow the same isSelected flag. Selected rows take the
            // current network theme's button colour, and others take the muted icon colour.
            setImageResource(if (model.isSelected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)

            this.paintColor(if (model.isSelected) Network.current().theme.buttonColor
                else MNColor.iconMutedColor)
        }
    }

    override fun onRenderLayout() {
        // A disabled row keeps all four views at 0.3 opacity, while an enabled one uses full
        // opacity.
        val alpha = if (model.isEnabled) 1.0f else 0.3f
        getBinding.userNameText.alpha = alpha
        getBinding.attributionText.alpha = alpha
        getBinding.avatarImage.alpha = alpha
        getBinding.checkboxIcon.alpha = alpha

        // This only ever hides the checkbox. Nothing in this method makes it visible again when
        // multi-select is on.
        if (!model.isMultiSelectEnabled) getBinding.checkboxIcon.gone()
    }
}
