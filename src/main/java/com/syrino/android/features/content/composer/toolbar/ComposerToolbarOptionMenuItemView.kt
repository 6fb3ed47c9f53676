package com.syrino.android.features.content.composer.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.databinding.ComponentComposerOptionMenuItemBinding
import com.syrino.android.extensions.visible

/**
 * A menu row view that inflates its own layout into itself, showing a text label between optional
 * left and right icons set through the setters below.
 */
class ComposerToolbarOptionMenuItemView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * View.inflate with this as root attaches the inflated layout to this view, and the binding
     * wraps the result.
     */
    private val binding = ComponentComposerOptionMenuItemBinding.bind(
        View.inflate(
            context,
            R.layout.component_composer_option_menu_item,
            this,
        ),
    )

    fun setItemText(text: String) {
        binding.itemText.setText(text)
    }

    fun setLeftIconId(@DrawableRes resId: Int) {
        binding.leftIcon.setImageResource(resId)
    }

    fun setLeftIconVisible(visible: Boolean) {
        // Icons are shown or hidden independently of whether an image was ever set.
        binding.leftIcon.visible(visible)
    }

    fun setRightIconId(@DrawableRes resId: Int) {
        binding.rightIcon.setImageResource(resId)
    }

    fun setRightIconVisible(visible: Boolean) {
        binding.rightIcon.visible(visible)
    }
}
