/*
 * Shows the welcome detail card, a title and an instruction text from string resources plus a
 * close button. The click handler is attached once in onInitializeLayout, while the texts are set
 * each time the view is populated.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class WelcomeDetailComponent private constructor(model: WelcomeDetailModel) : BaseComponent<WelcomeDetailComponent, WelcomeDetailModel>(model) {

    private val binding: ComponentWelcomeDetailBinding by AutoComponentViewBinding(this) {
        ComponentWelcomeDetailBinding.bind(rootView)
    }

    override fun getLayoutResource() = R.layout.component_welcome_detail

    override fun onInitializeLayout(view: View) {
        // The listener property is read at click time, so a listener the parent assigns after this
        // setup still takes effect.
        binding.closeButton.setOnClickListener { model.onCloseButtonClickListener() }
    }

    override fun onPopulateView() {
        binding.welcomeTitle.text = resolveString(R.string.welcome_detail_title)
        binding.welcomeSubtitle.text = resolveString(R.string.welcome_detail_instruction)
    }

    override fun onRenderLayout() {
    }

    companion object {

        fun create(): WelcomeDetailComponent {
            return WelcomeDetailComponent(WelcomeDetailModel())
        }
    }
}
