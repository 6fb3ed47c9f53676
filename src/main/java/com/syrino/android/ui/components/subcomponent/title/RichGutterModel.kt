/*
 * Holds the texts, colors and avatar URL for RichGutterItem. alignColors sets only the title color
 * from the color style and theme, leaving superTitleColor at its default.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT_DEBUG
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT_ON_IMAGE
import com.syrino.android.data.constants.TitleColorStyle.THEME
import com.syrino.android.data.constants.TitleColorStyle.THEME_BUTTON
import com.syrino.android.extensions.empty
import com.syrino.android.features.theme.data.ThemeData

class RichGutterModel : BaseGutterModel<RichGutterModel>()
{
    var superTitle = MNString.EMPTY
    var title = MNString.EMPTY
    var superTitleColor = MNColor.textSecondaryColor
    var titleColor = MNColor.textPrimaryColor

    /**
     * A blank value means no avatar; RichGutterItem then hides the avatar view.
     */
    var avatarUrl = String.empty()

    override fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData, context: Context): RichGutterModel
    {
        super.alignColors(colorStyle, theme, context)

        when(colorStyle)
        {
            DEFAULT_DEBUG -> titleColor = MNColor.textOnWarningColor
            DEFAULT_ON_IMAGE -> titleColor = MNColor.textOnImageColor
            THEME -> titleColor = theme.textOnHeaderColor
            THEME_BUTTON -> titleColor = theme.textOnButtonColor
            DEFAULT -> {
                // isEnabled is read when alignColors runs, so a later change of enabled state
                // keeps this color until alignColors is called again.
                titleColor = if (isEnabled)
                {
                    MNColor.textPrimaryColor
                } else
                {
                    MNColor.textSecondaryColor
                }
            }
        }

        // Returns this so the call can be chained.
        return this
    }
}
