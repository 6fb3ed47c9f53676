/*
 * Renders one row in the move-post space list: the space's avatar, loaded from the model's URL,
 * and its name. MovePostFragment's binder fills the SpaceListItemModel and sets its enabled flag
 * from the tag's canCreateContent, and onEnableChanged styles the row for that state.
 */
package com.syrino.android.features.content.posts.moving.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.extensions.load
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpaceListItemComponent(model: SpaceListItemModel) : BaseComponent<SpaceListItemComponent, SpaceListItemModel>(model)
{
    /**
     * Binds the views of component_space_list_item, and the populate and enable hooks reach the
     * avatar and name through it.
     */
    val b: ComponentSpaceListItemBinding by AutoComponentViewBinding(this) { ComponentSpaceListItemBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_space_list_item

    override fun onInitializeLayout(view: View) {

    }

    override fun onPopulateView()
    {
        // Avatar image is requested at the size of the avatar dimension resource
        b.spaceAvatar.load(ImgUtil.generateImagePath(model.avatarUrl, resolveDimen(2131166368)))
        b.spaceName.text = model.name
    }

    override fun onRenderLayout() {

    }

    override fun onEnableChanged(enabled: Boolean)
    {
        // Both branches apply the same text appearance, which can reset the text colour from the
        // style, so the colour is set after it.
        if(enabled)
        {
            b.spaceAvatar.foregroundColor = MNColor.EMPTY
            b.spaceName.setTextAppearance(R.style.base_body_medium_regular)
            b.spaceName.setTextColor(MNColor.textPrimaryColor)
        }
        else
        {
            // Disabled rows get a translucent white overlay over the avatar and the tertiary text
            // colour, so they read as unavailable.
            b.spaceAvatar.foregroundColor = MNColor.white_alpha60
            b.spaceName.setTextAppearance(R.style.base_body_medium_regular)
            b.spaceName.setTextColor(MNColor.textTertiaryColor)
        }
    }
}
