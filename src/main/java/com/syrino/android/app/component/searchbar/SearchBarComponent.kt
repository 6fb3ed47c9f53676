/*
 * Shows a search field with a back arrow and a clear icon, and passes user actions on to its model
 * as signals. Edits reach refreshSearchState through a debounced listener that is added on the
 * first edit. That method writes the current text into the model and updates the icons.
 * onPopulateView restores a saved term, and onRenderLayout applies style colours taken from the
 * model's theme context. Whether the back arrow shows depends on the model flags and on the
 * field's content and focus, so it is recomputed in several places.
 */
package com.syrino.android.app.component.searchbar

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setDebouncedTextChangeListener
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchBarComponent(model: SearchBarModel)
    : BaseComponent<SearchBarComponent, SearchBarModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentSearchBarBinding.bind(rootView) }
    /**
     * Set true whenever this component moves focus itself, in onPopulateView and clearIfFocused;
     * nothing here sets it back to false.
     */
    var focusRequested = false

    override fun getLayoutResource() = R.layout.component_search_bar

    override fun onInitializeLayout(view: View) {
        binding.iconBackArrow.setOnClickListener {
            model.signalBackArrowClick()
        }

        binding.iconBackArrow.isVisible = shouldShowBackArrow()

        binding.iconClear.setOnClickListener {
            model.signalClearFieldClick()
        }

        // Installs the debounced listener on the first edit, then detaches this one-shot watcher
        binding.fieldInput.addTextChangedListener(object : TextWatcher {
            // Runs on the first edit of any kind, including setText from onPopulateView. After
            // that, text changes reach refreshSearchState only through the 500 ms debounce.
            override fun afterTextChanged(s: Editable) {
                binding.fieldInput.setDebouncedTextChangeListener({
                    refreshSearchState()
                }, 500L, this@SearchBarComponent)
                // Removing the watcher inside its own callback stops a new debounced listener from
                // being added on every keystroke.
                binding.fieldInput.removeTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onPopulateView() {
        // A blank saved term leaves the field untouched. Otherwise the term is shown and focused,
        // then pushed through refreshSearchState so the icons match it without waiting for the
        // debounce.
        if (!model.searchTerm.isNullOrBlank()) {
            binding.fieldInput.setText(model.searchTerm)
            binding.fieldInput.forceFocus(true)
            focusRequested = true
            refreshSearchState()
        }

        binding.fieldInput.hint = model.searchHint.get(this)
    }

    override fun onVisibilityGone() {
        super.onVisibilityGone()
        AppUtil.hideKeyboard(binding.fieldInput)
    }

    override fun onVisibilityShown() {
        super.onVisibilityShown()

        if (model.showWithFocus) {
            binding.fieldInput.forceFocus(true)
        }
    }

    override fun onRenderLayout() {
        binding.iconBackArrow.isVisible = shouldShowBackArrow()

        model.style.apply {
            // Background colours are resolved against viewContext and wrapped as single-colour
            // tint lists.
            binding.searchContainer.backgroundTintList = ColorStateList.valueOf(computeTextFieldBackgroundColor(model.themeContext).get(viewContext))
            binding.fieldInput.setTextColor(computeTextColor(model.themeContext))
            binding.fieldInput.setHintTextColor(computeHintTextColor(model.themeContext))

            binding.iconClear.paintColor(computeTextColor(model.themeContext))

            binding.searchIcon.paintColor(computeSearchIconColor(model.themeContext))

            binding.root.backgroundTintList = ColorStateList.valueOf(computeBackgroundColor(model.themeContext).get(viewContext))
        }
    }

    /**
     * Example: with showBackArrow true and showBackArrowWhileEmpty false, an empty field without
     * focus hides the arrow, while typing text or giving the field focus shows it.
     */
    fun shouldShowBackArrow(): Boolean {
        return model.showBackArrow && (model.showBackArrowWhileEmpty
                || binding.fieldInput.isNotBlank() || binding.fieldInput.hasFocus() )
    }

    /**
     * Does nothing unless the field has focus. Otherwise it drops focus and empties both the field
     * and the model term. It then signals the empty term and reports a back-arrow click, so
     * listeners treat it like pressing the arrow.
     */
    fun clearIfFocused() {
        if (binding.fieldInput.hasFocus()) {
            binding.fieldInput.forceClearFocus(true)
            focusRequested = true
            binding.fieldInput.clear()
            model.searchTerm = ""
            refreshSearchState()
            model.signalBackArrowClick()
        }
    }

    /**
     * Called both from the debounce and directly, and each call fires onNewSearchTermListener even
     * if the text has not changed.
     */
    fun refreshSearchState() {
        model.signalNewSearchTerm(binding.fieldInput.text.toString())
        binding.iconClear.isVisible = binding.fieldInput.isNotBlank()
        binding.iconBackArrow.isVisible = shouldShowBackArrow()
    }
}
