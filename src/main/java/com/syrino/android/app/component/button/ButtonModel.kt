/*
 * Holds a button's display state: sizing and horizontal anchor from the adjustable-model
 * interfaces, a style, an optional icon, and text that is either plain or HTML.
 */
package com.syrino.android.app.component.button

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.HorizontallyAdjustableModel
import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@Suppress("UnusedReceiverParameter")
open class ButtonModel : BaseComponentModel<ButtonModel>(),
    HorizontallyAdjustableModel, HeightAdjustableModel {
    /**
     * Dimensions default to EMPTY rather than match-parent or wrap-content until something sets
     * them.
     */
    override var minimumWidth: MNDimen = MNDimen.EMPTY
    override var width: MNDimen = MNDimen.EMPTY
    override var minimumHeight: MNDimen = MNDimen.EMPTY
    override var height: MNDimen = MNDimen.EMPTY
    override var horizontalAnchor: HorizontalAlignment = HorizontalAlignment.LEFT

    var componentStyle: ButtonComponentStyle = ButtonComponentStyle.EMPTY

    /**
     * 0 marks "no icon"; hasIcon is true for any other value.
     */
    val hasIcon: Boolean get() = this.iconResId != 0
    var iconResId: Int = 0
    var iconAlignment: HorizontalAlignment = HorizontalAlignment.LEFT

    var buttonText: MNString = MNString.EMPTY
    var isHtmlText: Boolean = false

    /**
     * Sets the text and the HTML flag together; assigning buttonText directly leaves isHtmlText
     * unchanged, so an earlier HTML flag persists.
     */
    fun setHtmlText(htmlText: MNString) {
        buttonText = htmlText
        isHtmlText = true
    }

    fun hasText(): Boolean = buttonText.isNotBlank()
}
