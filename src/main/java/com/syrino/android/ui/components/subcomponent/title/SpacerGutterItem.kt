/*
 * Renders a spacer gutter with no content. Each layout render sizes the root view from the model's
 * width resource and a fixed height resource.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.widget.LinearLayout

import com.syrino.android.R
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

class SpacerGutterItem(model: SpacerGutterModel) : BaseSubComponent<SpacerGutterItem, SpacerGutterModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.title_gutter_spacer

    override fun onPopulateView() = Unit

    override fun onRenderLayout()
    {
        val widthDimen = resolveDimen(model.widthRes)
        val height = resolveDimen(R.dimen.size_4)
        // New LinearLayout params are assigned on every render rather than the existing ones being
        // edited.
        rootView.layoutParams = LinearLayout.LayoutParams(widthDimen, height)
    }
}
