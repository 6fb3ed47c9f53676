/*
 * Shows a toast-style bar with a title, an optional right icon and a spinner, all inflated through
 * a binding into this LinearLayout. Construction first applies the DEFAULT style, then sets
 * padding and background and reads the title and icon from XML attributes. Setting a non-null icon
 * hides the spinner, and showing the spinner hides the icon, so the most recent of the two wins.
 * setStyle can be called again later to switch between the normal and inverted colour sets.
 */
package com.syrino.android.ui.views

import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundColor
import com.syrino.android.extensions.paintColor
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.databinding.StickyToastLayoutBinding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible

class StickyToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The same resource serves both sides of each padding pair in initAttributes, giving equal
     * left/right and top/bottom padding.
     */
    private companion object {
        @DimenRes val paddingHorizontalRes = R.dimen.padding_horizontal
        @DimenRes val paddingVerticalRes = R.dimen.padding_vertical
    }

    enum class Style {
        DEFAULT,
        DEFAULT_INVERTED
    }

    /**
     * Declared before init, so it is inflated with this as parent before init runs, and its views
     * already exist when init styles them.
     */
    val binding = StickyToastLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * setStyle runs before initAttributes, so the padding, background resource and paintBackground
     * call made there come after the style's colours are applied.
     */
    init {
        setStyle(Style.DEFAULT)
        initAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    fun setTitle(@StringRes titleResourceId: Int) {
        binding.titleTextView.setText(titleResourceId)
    }
    fun setTitle(title: String) {
        // A bounds transition starts only when the current text is not blank. The first title
        // therefore appears without animation, while later changes animate the size change.
        val changeTitle =  {
            if (binding.titleTextView.text.isNotBlank()) {
                TransitionManager.beginDelayedTransition(this, ChangeBounds())
            }
            binding.titleTextView.setText(title)
        }

        changeTitle()
    }
    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        alterPaddingRes(
            paddingHorizontalRes,
            paddingVerticalRes,
            paddingHorizontalRes,
            paddingVerticalRes
        )

        setBackgroundResource(R.drawable.sticky_toast_shape)

        this.paintBackground(R.color.secondary)

        // getString yields null when the attribute is absent. getResourceId falls back to 0, which
        // equals ResourcesCompat.ID_NULL, so setRightIcon passes false and leaves the spinner
        // untouched.
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.StickyToastView,
            defStyleAttr,
            defStyleRes
        )

        binding.titleTextView.text = attributes.getString(
            R.styleable.StickyToastView_sticky_toast_title
        )
        setRightIcon(
            attributes.getResourceId(R.styleable.StickyToastView_sticky_toast_right_icon, 0)
        )

        // The TypedArray is recycled only after its last read; reading from it after this line is
        // not allowed.
        attributes.recycle()
    }

    fun clearRightIcon() {
        binding.rightIconImageView.gone()
    }
    /**
     * For ID_NULL the image view is toggled with false and the spinner keeps its current state.
     */
    fun setRightIcon(@DrawableRes icon: Int) {
        binding.rightIconImageView.toggleVisibilityWithAction(
            icon != ResourcesCompat.ID_NULL,
            { it.setImageResource(icon) }
        )

        if (icon != ResourcesCompat.ID_NULL) {
            binding.spinnerView.gone()
        }
    }

    fun setRightIconClickListener(clickListener: View.OnClickListener?) {
        binding.rightIconImageView.setOnClickListener(clickListener)
    }

    fun setStyle(style: Style) {
        val backgroundColor: Int
        val titleColor: Int
        val rightIconColor: Int
        val spinnerColor: SpinnerView.Color

        // The when is exhaustive over Style, so each of the four vals is assigned exactly once
        // before use.
        when (style) {
            Style.DEFAULT -> {
                backgroundColor = resolveColor(R.color.secondary)
                titleColor = resolveColor(R.color.text_primary)
                rightIconColor = resolveColor(R.color.icon)
                spinnerColor = SpinnerView.Color.DEFAULT
            }
            Style.DEFAULT_INVERTED -> {
                backgroundColor = resolveColor(R.color.secondary_inverted)
                titleColor = resolveColor(R.color.text_primary_inverted)
                rightIconColor = resolveColor(R.color.icon_inverted)
                spinnerColor = SpinnerView.Color.DEFAULT_INVERTED
            }
        }

        binding.root.paintBackgroundColor(backgroundColor)

        binding.titleTextView.setTextColor(titleColor)

        binding.rightIconImageView.paintColor(rightIconColor)

        binding.spinnerView.setColor(spinnerColor)
    }

    /**
     * Hiding the spinner does not bring the right icon back; the icon keeps whatever state it had.
     */
    fun toggleSpinner(show: Boolean) {
        binding.spinnerView.visible(show)

        if (show) {
            binding.rightIconImageView.gone()
        }
    }
}
