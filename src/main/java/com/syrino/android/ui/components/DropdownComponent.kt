/*
 * Shows a labelled selector made of a header, the chosen entry or a hint, an error line, and a
 * popup list of the model's entries that opens on tap. getItemView draws every entry, both in the
 * popup (through DropdownItemAdapter) and inline as the current selection. It uses a custom
 * renderer when one is set and a text item from toString otherwise. wrapComponentView gives each
 * item view a tap that stores the choice in the model, calls its listener, dismisses the popup and
 * re-renders this component. popupWindow acts as an open flag, and the dismiss listener clears it
 * for the DEFAULT and LIVE_BROADCAST styles.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.ListPopupWindow

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.DropdownStyle
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.deleteViewsWithId
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.postApply
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class DropdownComponent<T>
(
    model: DropdownModel<T>,
) : BaseComponent<DropdownComponent<T>, DropdownModel<T>>(model)
{
    private val binding by AutoComponentViewBinding(this, ComponentDropdownBinding::bind)
    /**
     * Lazy, so it is built on the first openDropdown call. It is given model.entries itself rather
     * than a copy, so the popup lists whatever that list holds.
     */
    private val adapter by lazy { DropdownItemAdapter(this, rootView.context, model.entries) }
    /**
     * Set by setCustomComponentRenderer or setCustomDataRenderer, and the later call replaces the
     * earlier one. While it is null, entries are drawn as text from toString().
     */
    private var customRenderer: MNTriResponder<View?, T, ViewGroup, Boolean>? = null
    /**
     * Non-null while a popup is held. openDropdown checks it, and only the dismiss listener resets
     * it.
     */
    private var popupWindow: ListPopupWindow? = null

//<editor-fold desc="Public Methods">
    @Deprecated("Deprecated in Java")
    override fun requestFocus(): DropdownComponent<T>
    {
        // Hides the keyboard before opening, so the popup is not shown next to it. The open itself
        // is deferred through postApply on the root view.
        AppUtil.hideKeyboard()
        rootView.postApply { openDropdown() }
        return this
    }

    fun closeDropdown()
    {
        popupWindow?.dismiss()
    }

    fun openDropdown()
    {
        // Returns early while a popup exists, so repeated taps on the hint, icon or selection
        // never stack a second popup.
        if (popupWindow != null) return

        popupWindow = ListPopupWindow(rootView.context).apply {
            anchorView = this@DropdownComponent.rootView
            // Screen width minus one horizontal margin. For example, a 1080 px screen with a 48 px
            // margin gives a 1032 px wide list anchored to the root view.
            width = Config.getScreenWidth(rootView.context) - resolveDimen(R.dimen.horizontal_margin)
            setAdapter(adapter)
            // Modal, so a touch outside the list dismisses it instead of reaching views
            // underneath, and that dismissal runs the listener below.
            isModal = true

            when(model.style)
            {
                DropdownStyle.DEFAULT, DropdownStyle.LIVE_BROADCAST -> {
                    setBackgroundDrawable(ColorDrawable(resolveColor(R.color.white)))
                    // Allows the dropdown to be opened again once dismissed
                    setOnDismissListener { popupWindow = null }
                }
            }

            // Shown only after the adapter, size, background and dismiss listener are set.
            show()
        }
    }

    fun setCustomComponentRenderer(componentRenderer: MNResponder<BaseComponent<*, *>, T>): DropdownComponent<T>
    {
        // The renderer's component is wrapped so a tap selects the item. attachToRoot is ignored
        // here, so the component keeps its own padding both in the popup and in the inline
        // selection slot.
        customRenderer = MNTriResponder { item, parent, _ ->
            wrapComponentView(componentRenderer.accept(item), parent, item)
        }

        return this
    }

    fun setCustomDataRenderer(dataRenderer: MNResponder<String, T>) : DropdownComponent<T>
    {
        // Only the label comes from the renderer. Styling, padding and selection handling are the
        // same as for the default text item.
        customRenderer = MNTriResponder { item, parent, attachToRoot ->
            createTextItemView(dataRenderer.accept(item), parent, attachToRoot, item)
        }

        return this
    }
//</editor-fold>

//<editor-fold desc="MVC Methods">
    override fun getLayoutResource(): Int
    {
        return R.layout.component_dropdown
    }

    override fun onInitializeLayout(view: View)
    {
        // One listener is shared by the hint and the icon, so tapping either opens the popup.
        View.OnClickListener { openDropdown() }.apply {
            binding.dropdownHint.setOnClickListener(this)
            binding.dropdownIcon.setOnClickListener(this)
        }
    }

    override fun onRenderLayout()
    {
        // Styles other than these two keep the layout as inflated.
        when(model.style)
        {
            DropdownStyle.DEFAULT -> {
                binding.dropdownHeader.setTextColor(MNColor.textSecondaryColor)

                binding.dropdownHint.apply {
                    setTextAppearance(R.style.MNTextAppearance_Normal_400)
                    setTextColor(MNColor.textTertiaryColor)
                }

                binding.dropdownIcon.paintColor(MNColor.iconEmphasisColor)
            }
            DropdownStyle.LIVE_BROADCAST -> {
                with(binding.dropdownBackground) {
                    // Replaces the background's layout params so it spans the full width and wraps
                    // its content height.
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setBackgroundResource(R.drawable.bkgd_dropdown)
                    alterPaddingRes(R.dimen.spacing_medium, R.dimen.spacing_small, R.dimen.spacing_small, R.dimen.spacing_small)
                }

                with(binding.dropdownHeader) {
                    setTextAppearance(R.style.MNTextAppearance_Label_Regular_500)
                    setTextColor(MNColor.textPrimaryColor)
                    setMarginsRes(bottom = R.dimen.spacing_small)
                    isAllCaps = false
                }

                // The selection container also fills the width, so inline items stretch like popup
                // rows.
                binding.dropdownSelection.layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                binding.dropdownHint.apply {
                    setTextAppearance(R.style.MNTextAppearance_Label_Regular_500)
                    setTextColor(MNColor.textTertiaryColor)
                }

                binding.dropdownIcon.paint(2131099949)
            }
        }
    }

    override fun onPopulateView()
    {
        //Header Text
        val showHeader = model.headerText.isNotBlank()
        // Hides the header when its text is blank; setText only runs in the action passed for the
        // shown case.
        binding.dropdownHeader.toggleVisibilityWithAction(showHeader, {
            binding.dropdownHeader.setText(model.headerText)
        })

        //Selected Item or Hint Text
        if (model.hasSelectedItem())
        {
            binding.dropdownSelection.apply {
                // Removes the previous selection view first, so repeated populate calls leave
                // exactly one selection child.
                deleteViewsWithId(R.id.dropdown_selection_item)

                // setSelectedItem only stores values found in entries, so indexOf gives a valid
                // position while the list still holds the item. Passing true makes text items drop
                // their left padding.
                getItemView(model.entries.indexOf(model.getSelectedItem()), this, true).apply {
                    id = R.id.dropdown_selection_item
                    // Tapping the shown selection reopens the popup.
                    setOnClickListener { openDropdown() }
                    addView(this)
                }
            }

            binding.dropdownHint.gone()
        }
        else
        {
            binding.dropdownHint.apply {
                setText(model.hintText)
                visible()
            }

            // The old selection view is only hidden here; the next selection deletes it by id.
            binding.dropdownSelection.findViewById<View>(R.id.dropdown_selection_item)?.gone()
        }

        //Error Text
        binding.dropdownError.apply {
            // Error text wins whenever it is set. Otherwise LIVE_BROADCAST collapses the row,
            // while other styles keep its space as invisible so the height does not change.
            when
            {
                model.hasErrorText() -> {
                    visible()
                    setText(model.errorText)
                }
                model.style == DropdownStyle.LIVE_BROADCAST -> gone()
                else -> invisible()
            }
        }
    }

//</editor-fold>

//<editor-fold desc="Private Methods">
    fun createTextItemView(text: String, context: ViewGroup, attachToRoot: Boolean, item: T) : View
    {
        val textModel = TextModel().apply {
            this.text = text.toMNString()

            // Both styles currently use the same appearance and color for item text.
            when(this@DropdownComponent.model.style)
            {
                DropdownStyle.DEFAULT -> {
                    styleResourceId = R.style.MNTextAppearance_Normal_400
                    color = MNColor.textPrimaryColor
                }
                DropdownStyle.LIVE_BROADCAST -> {
                    styleResourceId = R.style.MNTextAppearance_Normal_400
                    color = MNColor.textPrimaryColor
                }
            }
        }

        val itemComponent = TextComponent(textModel)
            .withVerticalPaddingRes(R.dimen.spacing_small).apply {
                // attachToRoot is true for the inline selection, where a zero left padding keeps
                // the text flush with the header. Popup rows get medium padding on both sides.
                when
                {
                    attachToRoot -> {
                        withLeftPadding(0)
                        withRightPaddingRes(R.dimen.spacing_medium)
                    }
                    else -> withHorizontalPaddingRes(R.dimen.spacing_medium)
                }
            }

        return wrapComponentView(itemComponent, context, item)
    }

    fun wrapComponentView(component: BaseComponent<*, *>, parent: ViewGroup, item: T) : View
    {
        // Picking an entry selects it, notifies the listener and closes the popup
        component.model.setOnClickHandler {
            model.setSelectedItem(item)
            model.getSelectedItemListener()?.accept(item)
            closeDropdown()
            renderAndPopulate()
        }

        return component.createView(inflater, parent).also {
            // Match-parent width makes every row fill the popup or the selection container.
            it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            component.renderAndPopulate()
        }
    }

    internal fun getItemView(position: Int, parent: ViewGroup, attachToRoot: Boolean) : View
    {
        // position must be within entries. The entry goes to the custom renderer when one is set,
        // otherwise its toString() text is used.
        val item = model.entries[position]
        return customRenderer?.accept(item, parent, attachToRoot)
            ?: createTextItemView(item.toString(), parent, attachToRoot, item)
    }
//</editor-fold>
}
