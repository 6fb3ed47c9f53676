/*
 * Holds a text gutter's text, text colour and optional icon, with chainable text setters that take
 * an MNString, a plain String or a string resource. alignColors first defers to the base class and
 * then chooses the text colour from the title colour style.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.content.Context

import androidx.annotation.StringRes

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.theme.data.ThemeData

class TextGutterModel : BaseGutterModel<TextGutterModel>()
{
    var text : MNString = MNString.EMPTY
        private set

    var textColor: MNColor = MNColor.textPrimaryColor
        private set

    fun setText(title: MNString) : TextGutterModel
    {
        this.text = title
        return this
    }

    override fun alignColors(
        colorStyle: TitleColorStyle,
        theme: ThemeData,
        context: Context
    ) : TextGutterModel
    {
        super.alignColors(colorStyle, theme, context)

        // The when is exhaustive over TitleColorStyle. Only DEFAULT depends on isEnabled, falling
        // back to the secondary text colour when disabled. The THEME cases read their colours from
        // the supplied theme.
        textColor = when(colorStyle)
        {
            TitleColorStyle.DEFAULT -> if (isEnabled) MNColor.textPrimaryColor else MNColor.textSecondaryColor
            TitleColorStyle.DEFAULT_ON_IMAGE -> MNColor.textOnImageColor
            TitleColorStyle.DEFAULT_DEBUG -> MNColor.textOnWarningColor
            TitleColorStyle.THEME -> theme.textOnHeaderColor
            TitleColorStyle.THEME_BUTTON -> theme.textOnButtonColor
        }

        return this
    }

    fun setText(title: String) : TextGutterModel
    {
        this.text = MNString.fromString(title)
        return this
    }

    fun setText(@StringRes titleRes: Int) : TextGutterModel
    {
        this.text = MNString.fromStringRes(titleRes)
        return this
    }

    var iconImage: Int? = null

    /**
     * TextGutterItem uses this to decide whether the title view is shown at all; whitespace-only
     * text counts as none.
     */
    fun hasText(): Boolean = text.isNotBlank()
}
