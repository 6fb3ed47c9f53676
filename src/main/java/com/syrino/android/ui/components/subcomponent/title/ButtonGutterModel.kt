/*
 * Collects the text, style and optional icon, with its color, alignment and padding, for a
 * ButtonGutterItem. Each setter returns the model for chaining.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.GravityInt
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle

class ButtonGutterModel : BaseGutterModel<ButtonGutterModel>() {

    //region Properties
    var text: MNString = MNString.EMPTY
        private set

    @DrawableRes
    var iconResId: Int = 0
        private set

    var iconColor: MNColor = MNColor.black_alpha0
        private set

    /**
     * Unlike the other properties, this one has a public setter as well as setIconAlignment.
     */
    @get:GravityInt
    var iconAlignment: Int = 0

    @DimenRes
    var iconPadding: Int = R.dimen.double_margin
        private set

    var style: LegacyButtonStyle = LegacyButtonStyle.FILL_NETWORK
        private set
    //endregion

    //region Operations
    fun setIconBackArrow() = setIconRes(R.drawable.icon_arrow_back)

    /**
     * All three setText overloads end as an MNString: an existing one, a plain string or a string
     * resource.
     */
    fun setText(title: MNString) = apply {
        text = title
    }

    fun setText(title: String) = apply {
        text = MNString.fromString(title)
    }

    fun setText(@StringRes stringId: Int) = apply {
        text = MNString.fromStringRes(stringId)
    }

    fun setIconAlignment(alignment: Int) = apply {
        iconAlignment = alignment
    }

    fun setIconColor(color: MNColor) = apply {
        iconColor = color
    }

    fun setIconPadding(value: Int) = apply {
        iconPadding = value
    }

    fun setIconRes(@DrawableRes iconId: Int) = apply {
        iconResId = iconId
    }

    fun setStyle(value: LegacyButtonStyle) = apply {
        style = value
    }

    val hasIconColor get() = iconColor.isNotEmpty
    fun hasIconRes() = iconResId > 0
    fun hasText() = text.isNotBlank()
    //endregion
}
