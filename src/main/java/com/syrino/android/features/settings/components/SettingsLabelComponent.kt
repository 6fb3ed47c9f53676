/*
 * Shows a settings row with an optional title, an HTML label and optional left and right icons. A
 * style enum picks the label's text colour. The label model supplies the content, which
 * onPopulateView applies. Styling and tints are applied in onRenderLayout, so a style set with
 * withStyle must come before rendering. Companion factories build the common rows, and the
 * createMore variants add a right chevron.
 */
package com.syrino.android.features.settings.components

import android.view.View
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsLabelComponent(model: SettingsLabelModel) : BaseComponent<SettingsLabelComponent, SettingsLabelModel>(model) {
    private val binding by AutoComponentViewBinding(this, ComponentSettingsLabelBinding::bind)

    /**
     * Read only in onRenderLayout; changing it afterwards has no effect until the layout renders
     * again.
     */
    var style: Style = Style.DEFAULT

    override fun getLayoutResource() = 2131558583

    /**
     * Returns the component so it can be chained after a companion factory, as in
     * create(id).withStyle(Style.WARNING).
     */
    fun withStyle(style: Style): SettingsLabelComponent {
        this.style = style
        return this
    }

    override fun onInitializeLayout(view: View) {
        // The right icon always gets this fixed tint, the same one the left icon falls back to.
        binding.rightIcon.paint(2131099949)
    }

    override fun onRenderLayout() {
        binding.label.apply {
            // Each Style value maps to one text colour resource, and the when covers every value.
            when(style) {
                Style.DEFAULT -> setTextColorRes(2131100738)
                Style.SUCCESS -> setTextColorRes(2131100740)
                Style.CAUTION -> setTextColorRes(2131100731)
                Style.WARNING -> setTextColorRes(2131100742)
            }
        }

        // A model without a colour keeps the default tint shared with the right icon.
        binding.leftIcon.paint(model.leftIconColorRes ?: 2131099949)
    }

    override fun onPopulateView() {
        binding.title.visible(model.hasTitle())
        // A blank title hides the title view instead of leaving an empty line.
        if(model.hasTitle()) binding.title.setText(model.title)

        // Setting the text as HTML lets markup in the label show as formatting. A blank label
        // leaves the view's text unchanged.
        if(model.hasLabel()) binding.label.setTextAsHtml(model.label)

        binding.leftIcon.visible(model.hasLeftIcon())
        // The non-null assertion holds because hasLeftIcon has just checked that the id is not
        // null; the right icon follows the same pattern.
        if(model.hasLeftIcon()) binding.leftIcon.setImageResource(model.leftIconResId!!)

        binding.rightIcon.visible(model.hasRightIcon())
        if(model.hasRightIcon()) binding.rightIcon.setImageResource(model.rightIconResId!!)
    }

    enum class Style {
        DEFAULT,
        SUCCESS,
        CAUTION,
        WARNING,
    }

    companion object {
        /**
         * The Int overloads read their arguments as string resource ids, while the String
         * overloads use the text as given.
         */
        fun create(labelId: Int): SettingsLabelComponent =
            SettingsLabelComponent(SettingsLabelModel().setLabel(labelId))

        /**
         * Each createMore variant is its create counterpart plus a chevron as the right icon.
         */
        fun createMore(labelId: Int): SettingsLabelComponent =
            SettingsLabelComponent(SettingsLabelModel().setLabel(labelId).setIconChevron())

        fun create(label: String): SettingsLabelComponent =
            SettingsLabelComponent(SettingsLabelModel().setLabel(label))

        fun createMore(label: String): SettingsLabelComponent =
            SettingsLabelComponent(SettingsLabelModel().setLabel(label).setIconChevron())

        fun create(titleId: Int, labelId: Int): SettingsLabelComponent =
            SettingsLabelComponent(SettingsLabelModel().setTitle(titleId).setLabel(labelId))

        fun createMore(titleId: Int, labelId: Int): SettingsLabelComponent =
            SettingsLabelComponent(SettingsLabelModel().setTitle(titleId).setLabel(labelId).setIconChevron())

        fun create(title: String, label: String): SettingsLabelComponent =
            SettingsLabelComponent(SettingsLabelModel().setTitle(title).setLabel(label))

        fun createMore(title: String, label: String): SettingsLabelComponent =
            SettingsLabelComponent(SettingsLabelModel().setTitle(title).setLabel(label).setIconChevron())
    }
}
