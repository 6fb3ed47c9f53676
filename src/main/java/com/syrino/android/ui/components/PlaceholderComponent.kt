package com.syrino.android.ui.components

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlaceholderBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

/**
 * Holds the place of content that is still loading: a spinner, or nothing at all.
 */
class PlaceholderComponent @JvmOverloads constructor(model: Model = Model()) :
    BaseComponent<PlaceholderComponent, PlaceholderComponent.Model>(model)
{
    enum class Style
    {
        /** A spinner in the default colour. */
        SPINNER,

        /** A spinner for dark backgrounds. */
        DARK_SPINNER,

        /** Empty space. */
        BLANK,
    }

    class Model : BaseComponentModel<Model>()
    {
        var style: Style = Style.SPINNER

        /** The placeholder's height in pixels; null wraps the spinner. */
        var heightPixels: Int? = null
    }

    val binding by AutoComponentViewBinding(this) { ComponentPlaceholderBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_placeholder

    override fun onInitializeLayout(view: View)
    {
        detachRootViewClickListener()
    }

    override fun onPopulateView()
    {
        binding.progressBar.apply {
            visible(model.style != Style.BLANK)
            setColor(if (model.style == Style.DARK_SPINNER) SpinnerView.Color.DARK else SpinnerView.Color.DEFAULT)
        }
    }

    override fun onRenderLayout()
    {
        model.heightPixels?.let { height ->
            rootView.layoutParams = (rootView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
                .also { it.height = height }
        }
    }

    fun setStyle(style: Style): PlaceholderComponent = apply {
        model.style = style
        model.markDirty()
    }

    companion object
    {
        private const val DARK_SPINNER_HEIGHT_DP = 250

        /** A placeholder with a spinner in the default colour. */
        @JvmStatic
        fun defaultSpinnerPlaceholder(): PlaceholderComponent = PlaceholderComponent()

        /** A 250 dp tall placeholder with a spinner for dark backgrounds. */
        @JvmStatic
        fun darkSpinner250DpPlaceholder(): PlaceholderComponent = PlaceholderComponent(Model().apply {
            style = Style.DARK_SPINNER
            heightPixels = (DARK_SPINNER_HEIGHT_DP * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
        })
    }
}
