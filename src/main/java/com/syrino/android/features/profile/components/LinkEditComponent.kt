/*
 * Renders an editable link field whose favicon, spinner, error text and border follow
 * LinkEditModel. Typing after a link was resolved or rejected clears that state. When a resolved
 * link is populated, its url is written back into the input with model events suspended, so that
 * write does not trigger the clear. Focus changes repaint the border, which ranks focus above
 * error above the default colour.
 */
package com.syrino.android.features.profile.components

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Stroke
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class LinkEditComponent(model: LinkEditModel) :
    BaseComponent<LinkEditComponent, LinkEditModel>(model) {

    val binding: ComponentLinkEditBinding by AutoComponentViewBinding(this) {
        ComponentLinkEditBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_link_edit

    override fun onInitializeLayout(root: View) {
        binding.input.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun afterTextChanged(text: Editable?) {
                // Runs on every text change, including programmatic ones. The areEventsSuspended
                // check is what lets onPopulateView set the resolved url without wiping the link
                // it just displayed.
                if(!model.areEventsSuspended() && (model.hasError || model.hasResolvedLink)){
                    //clear representation of link data
                    model.hasError = false
                    model.resolvedLink = EmbeddedLinkData()

                    model.markDirty()
                }
            }
        })
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            model.onEditorFocusListener?.accept(hasFocus)
            // Marking the model dirty after a focus change lets onRenderLayout repaint the stroke
            // in the active border colour.
            model.markDirty()
        }
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            model.onEditorActionListener?.accept(actionId)
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after the listener.
            false
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        // While busy, shouldShowFavicon is false, so the spinner takes the favicon's place. Once
        // busy ends, the favicon returns only if there is an error or a resolved link.
        binding.favicon.visible(shouldShowFavicon())
        binding.spinner.visible(busy)
    }

    override fun onPopulateView() {
        // An error wins over a resolved link: if both are set, the crimson link icon is shown. A
        // resolved link without a favicon url falls back to a tinted globe.
        if(!shouldShowFavicon()){
            binding.favicon.gone()
        }
        else if(model.hasError) {
            binding.favicon.visible()
            binding.favicon.setImageResource(R.drawable.ic_link)
            binding.favicon.paint(R.color.crimson)
        }
        else if(model.hasResolvedLink){
            binding.favicon.visible()
            binding.favicon.clearColorFilter()

            if(model.resolvedLink.faviconUrl.isNotBlank()) {
                binding.favicon.load(model.resolvedLink.faviconUrl)
            }
            else{
                binding.favicon.setImageResource(R.drawable.ic_globe)
                binding.favicon.paint(R.color.gunsmoke)
            }
        }

        if(model.hasResolvedLink){
            model.suspendEvents()
            binding.input.setText(model.resolvedLink.url)
            model.resumeEvents()
        }

        // The error text shows only when hasError is set and the component is not busy; it stays
        // hidden during loading.
        binding.errorText.hidden(!(!model.isBusy && model.hasError))
    }

    override fun onRenderLayout() {
        val input = binding.input

        val stroke = Stroke.createDefaultWidth(
            if(input.hasFocus()) themeContext.borderActiveColor
                else if(model.hasError) MNColor.borderWarningColor
                else MNColor.borderColor
        )
        binding.inputLayout.paintBackgroundStroke(stroke)
    }

    @Deprecated("Deprecated in Java")
    override fun requestFocus(): LinkEditComponent {
        binding.input.requestFocus()
        AppUtil.showKeyboard(binding.input)
        return this
    }

    fun getInputText() = binding.input.getTrimmedText()

    /**
     * favicon needs to be manually visible if this is true. favicon is hidden
     * with the action of showing the spinner
     */
    fun shouldShowFavicon() = !model.isBusy && (model.hasError || model.hasResolvedLink)

}
