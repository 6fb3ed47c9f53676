/*
 * Shows a row of tappable icons from IconGroupModel, tinted and sized by this component's own
 * Color and Size settings. onRenderLayout discards the current icon views and builds new ones.
 * setColor and setSize re-render right away. Each click reports this component, the icon's
 * resource id and its position.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.databinding.ComponentIconGroupBinding
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class IconGroupComponent(model: IconGroupModel) : BaseComponent<IconGroupComponent, IconGroupModel>(model)
{
    val binding by AutoComponentViewBinding(this) { ComponentIconGroupBinding.bind(rootView) }

    /**
     * Arguments are this component, the clicked icon's drawable resource id and its index in
     * iconsResIds.
     */
    private var iconClickListener: MNTriConsumer<IconGroupComponent, Int, Int>? = null
    private var size: Size = Size.SIZE_25
    private var color: Color = Color.WHITE

    //region BaseComponent Lifecycle
    override fun getLayoutResource() = R.layout.component_icon_group

    override fun onInitializeLayout(parentView: View)
    {
        detachRootViewClickListener()
    }

    override fun onPopulateView()
    {
    }

    override fun onRenderLayout()
    {

        // With no icons, the views from the previous render are left in place.
        if (model.hasIcons())
        {
            // One dimension is used for both width and height, so every icon is square.
            val iconSize = resolveDimen(size.sizeResId)
            // Margins are added only between several icons; a single icon gets none.
            val margin = model.iconCount > 1
            // Clearing first prevents duplicate icons on re-render, since setColor and setSize
            // render again.
            binding.iconGroup.removeAllViews()
            model.iconsResIds.forEachIndexed { index, resId ->
                val imageView = ImageView(binding.iconGroup.context)
                imageView.setImageResource(resId)
                imageView.paint(color.colorResId)
                imageView.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
                if(margin){
                    imageView.setMarginsRes(R.dimen.spacing20)
                }
                imageView.setOnClickListener {
                    iconClickListener?.accept(this, resId, index)
                }
                binding.iconGroup.addView(imageView)
                binding.iconGroup.gravity = model.iconGravity
            }
        }
    }
    //endregion

    fun setColor(color: Color): IconGroupComponent
    {
        this.color = color
        // Re-renders at once, so a color set after the first layout still takes effect.
        renderLayout()
        return this
    }

    fun setIconClickListener(handler: MNTriConsumer<IconGroupComponent, Int, Int>?): IconGroupComponent
    {
        this.iconClickListener = handler
        return this
    }

    fun setSize(size: Size): IconGroupComponent
    {
        this.size = size
        renderLayout()
        return this
    }

    enum class Size(val sizeResId: Int) {
        SIZE_16(R.dimen.spacing16),
        SIZE_20(R.dimen.spacing20),
        SIZE_25(R.dimen.spacing25),
        SIZE_32(R.dimen.spacing32)
    }

    enum class Color(val colorResId: Int) {
        WHITE(R.color.white),
        GREY_4(R.color.neutrals_medium),
        DEFAULT(R.color.neutrals_bg_default)
    }
}
